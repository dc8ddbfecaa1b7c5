// Stand-in for Google Play services' Places AutocompletePredictionBufferResponse: the predictions of one search.
package com.google.android.gms.location.places;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AutocompletePredictionBufferResponse implements Iterable<AutocompletePrediction> {

    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBufferResponse(List<AutocompletePrediction> predictions) {
        this.predictions = Collections.unmodifiableList(predictions);
    }

    @Override public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }

    /**
     * Does nothing here; Play services frees the buffer's data.
     */
    public void release() {
    }
}
