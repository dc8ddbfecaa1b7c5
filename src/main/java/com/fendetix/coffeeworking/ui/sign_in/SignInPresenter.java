/*
 * Finishes sign-in after the login dialog. It reads the current FirebaseAuth user and syncs it
 * through PlaceRepository. Then, on the main thread, it either hides progress and ends the view's
 * flow, or shows a generic error.
 */
package com.fendetix.coffeeworking.ui.sign_in;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.user.User;

import io.reactivex.android.schedulers.AndroidSchedulers;

class SignInPresenter extends BasePresenter<SignInView> {

    public void signIn() {
        getView().showProgress(R.string.progress_signing_in);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Assumes someone is signed in; getCurrentUser returns null otherwise.
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        User user = new User(firebaseUser);
        // observeOn moves both callbacks to the Android main thread, because they touch the view.
        PlaceRepository.syncUser(user).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    getView().hideProgress();
                    getView().finishFlow();
                }, throwable -> {
                    throwable.printStackTrace();
                    getView().showError(R.string.error_generic);
                });
    }
}
