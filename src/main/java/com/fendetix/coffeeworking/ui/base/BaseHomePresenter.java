/*
 * Presenter base for the home screens. It subscribes to a SubjectProvider's stream and turns each
 * emitted object into a view call based on its runtime type. Snackbar and location events are
 * handled without clearing the view; every other object clears it first, after which a List is
 * shown as items, a message event as text, and a reset event only hides the loading indicator.
 * Subclasses adjust the flow through mapItem and onListLoaded and read the latest location through
 * getLastLocation.
 */
package com.fendetix.coffeeworking.ui.base;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.google.android.gms.maps.model.LatLng;
import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.SubjectProvider;
import com.fendetix.coffeeworking.ui.home.main.HomePresenter;

import java.util.List;

/**
 * Base presenter that passes items from a {@link SubjectProvider} to a {@link HomeView}.
 */
public abstract class BaseHomePresenter<O, V extends HomeView<O>> extends BasePresenter<V> {

    /**
     * Stays null until the first LocationEvent arrives; the subscriber writes it on the main
     * thread.
     */
    private LatLng lastLocation;

    /**
     * Bind to subjectProvider.
     *
     * @param subjectProvider provider.
     */
    public void setSubjectProvider(SubjectProvider subjectProvider) {
        // Each emission passes through mapItem, then is handled on the observeOn scheduler. The
        // view may be detached by then, hence the null checks. The subscription ends when the view
        // detaches.
        addDisposable(subjectProvider
                .getSubject()
                .map(o -> mapItem(o))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    V baseView = getView();
                    // Events that arrive while no view is attached are dropped, not queued.
                    if (baseView == null) return;

                    if (o instanceof HomePresenter.SnackBarEvent) {
                        HomePresenter.SnackBarEvent event = (HomePresenter.SnackBarEvent) o;
                        // A cancellable event shows a snackbar with an action button and listener;
                        // any other snackbar event falls back to a plain error with the same
                        // message.
                        if (event.cancellable) {
                            getView().showProgressSnackBar(event.getMessageRes(), event.buttonText, event.action);
                        } else {
                            getView().showError(event.getMessageRes());
                        }
                    } else if (o instanceof HomePresenter.LocationEvent) {
                        lastLocation = ((HomePresenter.LocationEvent) o).getLocation();
                        Log.d(TAG, "Location update received..");
                        getView().showLocation(lastLocation);
                    } else {
                        // This runs before the type checks below, so even an unknown object clears
                        // the view.
                        getView().clear();
                        if (o instanceof List) {
                            List<O> list = (List<O>) o;
                            getView().hideLoading();
                            getView().showItems(list);
                            // Runs after the items are on screen, so an override sees the same
                            // list the view already shows.
                            onListLoaded(list);
                        } else if (o instanceof HomePresenter.MessageEvent) {
                            HomePresenter.MessageEvent event = (HomePresenter.MessageEvent) o;
                            showMessage(event.resolveText(getView().getContext()));
                        } else if (o instanceof HomePresenter.ResetEvent) {
                            getView().hideLoading();
                        } else {
                            Log.v(TAG, "Unknown type came through home presenter subscribable..");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After onError the Rx subscription ends, so this presenter receives
                        // nothing further from this provider.
                        throwable.printStackTrace();
                        if (BaseHomePresenter.this.getView() != null) {
                            BaseHomePresenter.this.getView().showError(R.string.error_generic);
                        }
                    }
                }));
    }

    protected void showMessage(String message) {
        getView().showMessage(message);
    }

    protected LatLng getLastLocation() {
        return this.lastLocation;
    }

    protected void onListLoaded(List<O> items) {

    }

    /**
     * Runs in the map step before observeOn, so it executes on whatever thread the subject emits
     * on, not the main thread. The default returns each item unchanged.
     */
    protected Object mapItem(Object object) {
        return object;
    }
}
