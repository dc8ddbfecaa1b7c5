/*
 * Jackson model that holds the user object nested under a profile's graphql key.
 */
package com.fendetix.coffeeworking.data.models.instagram;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GraphQL {

    @JsonProperty("user")
    public User user;

}
