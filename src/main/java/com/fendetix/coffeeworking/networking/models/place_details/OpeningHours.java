/*
 * Jackson-mapped opening hours of a place: structured open/close periods and ready-made weekday
 * text lines. Both lists start empty, so a reply lacking either field yields an empty list rather
 * than null.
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
public class OpeningHours {
    @JsonProperty("periods")
    public List<Period> periods = new ArrayList<>();
    @JsonProperty("weekday_text")
    public List<String> weekdayText = new ArrayList<>();
}
