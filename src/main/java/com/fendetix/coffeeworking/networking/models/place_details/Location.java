/*
 * Jackson-mapped latitude/longitude pair. Both are stored as float, which keeps about seven
 * significant digits, and a missing value reads as 0.
 */
package com.fendetix.coffeeworking.networking.models.place_details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(
    ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Location {
    @JsonProperty("lat")
    public float lat;
    @JsonProperty("lng")
    public float lng;
}
