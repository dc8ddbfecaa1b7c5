/*
 * Jackson-mapped photo entry of a place: pixel dimensions, a photo reference string and
 * attribution HTML snippets. The attributions list starts empty, so a missing field gives no
 * attributions rather than null.
 */
package com.fendetix.coffeeworking.networking.models.place_details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(
    ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Photo {
    @JsonProperty("height")
    public long height;
    @JsonProperty("html_attributions")
    public List<String> htmlAttributions = new ArrayList<>();
    @JsonProperty("photo_reference")
    public String photoReference;
    @JsonProperty("width")
    public long width;
}
