/*
 * Jackson model for a profile response in which the user data can sit at the top level or under
 * graphql. getUser reads whichever one is present. Keys that have no field are kept in a side map,
 * so they are written back out on serialization.
 */
package com.fendetix.coffeeworking.data.models.instagram;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InstagramProfile {

    @JsonProperty("logging_page_id")
    public String loggingPageId;
    @JsonProperty("show_suggested_profiles")
    public Boolean showSuggestedProfiles;
    @JsonProperty("graphql")
    public GraphQL graphQL;
    @JsonProperty("user")
    public User user;
    /**
     * Every JSON key without a matching field lands here through the any-setter, and the
     * any-getter writes it back out.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public User getUser() {
        // The top-level user wins, and the nested one is used only when the top-level one is null
        // and graphql exists; with both absent the result is null.
        if ( user == null && graphQL != null ) {
            return graphQL.user;
        }
        return user;
    }
}
