/*
 * Jackson-mapped viewport given by its northeast and southwest corner locations; either stays null
 * when the JSON omits it.
 */
package com.fendetix.coffeeworking.networking.models.place_details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(
    ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Viewport {
    @JsonProperty("northeast")
    public Location northeast;
    @JsonProperty("southwest")
    public Location southwest;
}
