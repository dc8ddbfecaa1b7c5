package com.fendetix.coffeeworking.ui.add_new_place.base_search;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.widget.EditText;

import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.util.PlaceLookup;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Turns typing into debounced searches and pushes the results to the view.
 */
public abstract class SearchPresenter<V extends SearchView> extends BasePresenter<V> {

    public void attachSearchInput(final EditText inputField) {
        final Consumer<Throwable> showError = error -> {
            error.printStackTrace();
            if (getView() == null) return;

            // This error type gets a message from PlaceLookup. Any other error gets the
            // generic one.
            int errorRes = error instanceof com.google.android.gms.common.api.ApiException
                    ? PlaceLookup.getErrorStringRes((com.google.android.gms.common.api.ApiException) error)
                    : R.string.error_generic;

            getView().showError(errorRes);
        };
        // Listen for changes; disposed when the view detaches.
        addDisposable(com.fendetix.coffeeworking.components.EditTextObservables.textChanges(inputField)
                // Trim text.
                .map(txt -> txt.trim())
                // Report every change, before debouncing.
                .doOnNext(text -> runSearch(inputField.getContext(), text))
                .subscribeOn(AndroidSchedulers.mainThread())
                // Wait 1 second until searching.
                .debounce(1000, TimeUnit.MILLISECONDS)
                // Ignore empty queries.
                .filter(text -> !text.isEmpty())
                // Skip a query equal to the previous one.
                .distinctUntilChanged()
                // If a request is in progress, cancel it and switch to the new one. A failed
                // request shows its error and ends alone, so later typing still searches.
                .switchMap(text -> Observable.wrap(createSearchObservable(inputField.getContext(), text))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(showError)
                        .onErrorResumeNext(Observable.empty()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Display results
                .subscribe(results -> {
                    // The view may be detached by the time results arrive.
                    if (getView() == null) return;
                    // An empty result list shows a message, and nothing is added.
                    if (results.isEmpty()) getView().showError(R.string.info_no_place_search_results);
                    else {
                        getView().addItems((List<Object>) results);
                        getView().hideLoading();
                    }
                }, showError));
    }

    /**
     * Called on every trimmed change before debouncing, including empty text. Typing "cafe"
     * without pause calls it four times, but searches at most once after a 1 s pause.
     */
    protected abstract void runSearch(Context context, String text);

    /**
     * Called only for non-empty text that differs from the last query. A newer query drops this
     * one's subscription through switchMap.
     */
    protected abstract ObservableSource<List<?>> createSearchObservable(Context context, String text);
}
