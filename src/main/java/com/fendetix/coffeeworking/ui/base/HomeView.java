package com.fendetix.coffeeworking.ui.base;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.fendetix.base.mvp.holder.presenter.BaseView;
import com.fendetix.coffeeworking.components.ProgressSnackBar;

import java.util.List;

/**
 * Base interface for MVP view.
 *
 * @param <O> item type.
 */
public interface HomeView<O> extends BaseView {

    /**
     * message and action are string resource ids, and listener handles the action press.
     */
    void showProgressSnackBar(int message, int action, ProgressSnackBar.ActionListener listener);

    void showLocation(LatLng location);

    /**
     * Takes already resolved text, unlike showError, which takes a resource id.
     */
    void showMessage(String message);

    /**
     * Show a list of items.
     *
     * @param items list of retrieved items.
     */
    void showItems(List<O> items);

    /**
     * Clear the view.
     */
    void clear();

    /**
     * An error occurred, change view state.
     *
     * @param message error message resource.
     */
    void showError(int message);

    /**
     * Get the context.
     *
     * @return context.
     */
    Context getContext();

    /**
     * Hide the progress indicator.
     */
    void hideLoading();

}
