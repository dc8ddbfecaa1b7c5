/*
 * Presenter for the admin review screen. It loads the place from AdminRepository's pending places
 * rather than the regular source, and sends approve or reject requests for the place it has
 * loaded. Both requests run on the io scheduler and report back on the main thread. Each one shows
 * a progress indicator first and hides it in both the success and the error branch. getPlace must
 * already hold a place before either action is called, because its id is read when the call is
 * made.
 */
package com.fendetix.coffeeworking.ui.admin.pending_details;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.widget.Toast;

import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.admin.AdminRepository;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.ui.place_details.PlaceDetailsPresenter;

import java.util.List;

public class AdminPlaceDetailsPresenter extends PlaceDetailsPresenter {

    @Override
    protected Observable<Optional<PlaceViewModel>> fetchPlace(String placeId) {
        // Overrides the superclass lookup so that placeId is resolved through
        // AdminRepository.getPendingPlace.
        return AdminRepository.getPendingPlace(placeId);
    }

    /**
     * Only context and the loaded place's id are used; the other parameters are not read in this
     * body.
     */
    public void approvePlace(Context context, String name, String type, String address, String phone, List<String> tags) {
        getView().showProgress(R.string.admin_progress_approving);

        // getPlace() is read once, when the request is built, so this request is tied to the place
        // loaded at that moment.
        AdminRepository.approvePlace(getPlace().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // Success shows a message on the view and leaves the screen open.
                            getView().showMessage(R.string.admin_approve_success);
                            getView().hideProgress();
                        },
                        error -> {
                            error.printStackTrace();
                            // The raw exception message is shown in a long toast through the
                            // caller's context. Progress is then hidden so the screen is not left
                            // blocked.
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                            getView().hideProgress();
                        }
                );

    }

    public void rejectPlace(Context context) {
        getView().showProgress(R.string.admin_progress_rejecting);

        // Same flow as approvePlace, using the reject progress and success strings.
        AdminRepository.rejectPlace(getPlace().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            getView().showMessage(R.string.admin_reject_success);
                            getView().hideProgress();
                        },
                        error -> {
                            error.printStackTrace();
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                            getView().hideProgress();
                        }
                );
    }

}
