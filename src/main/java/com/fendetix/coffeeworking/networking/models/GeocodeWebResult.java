/*
 * Jackson-mapped geocoding response that keeps only the results array, ignoring unknown JSON
 * fields and leaving out nulls when written.
 */
package com.fendetix.coffeeworking.networking.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fendetix.coffeeworking.networking.models.place_details.Result;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class GeocodeWebResult {
    /**
     * Starts as an empty list, so reading it before any results are set gives no entries rather
     * than null.
     */
    private List<? extends Result> results = new ArrayList<>();

    public final List<Result> getResults() {
        // The unchecked cast lets callers read the wildcard list as List<Result>.
        return (List<Result>) this.results;
    }

    public final void setResults(List<? extends Result> results) {
        this.results = results;
    }


}
