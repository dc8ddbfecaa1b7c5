/*
 * Loads the pending places from AdminRepository on the io scheduler and hands them to the view on
 * the main thread. Every access to the view is null-checked, so a result that arrives after the
 * view has detached is dropped without error. refreshPlaces clears the view first and then runs
 * the same load.
 */
package com.fendetix.coffeeworking.ui.admin.pending_list;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.coffeeworking.data.admin.AdminRepository;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;

import java.util.List;

public final class AdminPendingPresenter extends BasePresenter<AdminPendingView> {

    public final void loadPlaces() {
        AdminPendingView view = getView();
        if (view != null) {
            view.showLoading();
        }
        AdminRepository.Companion.getPendingPlaces()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPlacesLoaded, throwable -> {
                    // An error only hides the loading indicator. The list keeps whatever it held
                    // and no message is shown.
                    throwable.printStackTrace();
                    AdminPendingView view1 = getView();
                    if (view1 != null) {
                        view1.hideLoading();
                    }
                });
    }

    public final void refreshPlaces() {
        AdminPendingView view = getView();
        if (view != null) {
            view.clear();
        }
        // Clearing before loading keeps a refresh from adding the new results after the old ones.
        loadPlaces();
    }

    private final void onPlacesLoaded(List<PlaceViewModel> placeViewModels) {
        AdminPendingView view = getView();
        if (view != null) {
            view.addItems(placeViewModels);
        }

        // The view is fetched again rather than reused, and is null-checked before each call.
        AdminPendingView view1 = getView();
        if (view1 != null) {
            view1.hideLoading();
        }
    }

}
