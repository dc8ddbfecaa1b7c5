/*
 * Jackson-mapped rating aspect of a place, pairing a numeric rating with its type string; unknown
 * fields are ignored.
 */
package com.fendetix.coffeeworking.networking.models.place_details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(
    ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Aspect {
    @JsonProperty("rating")
    public long rating;
    @JsonProperty("type")
    public String type;
}
