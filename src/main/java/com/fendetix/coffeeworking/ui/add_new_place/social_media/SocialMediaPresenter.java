/*
 * Fills the image grid for an Instagram name. It fetches the profile off the main thread, takes
 * each media node's display source and adds the URLs to the view on the main thread. When the name
 * is empty, the profile has no images or the fetch fails, it shows the fallback images set
 * earlier, or an error when there are none.
 */
package com.fendetix.coffeeworking.ui.add_new_place.social_media;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.text.TextUtils;

import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.instagram.Node;
import com.fendetix.coffeeworking.util.InstagramApi;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
class SocialMediaPresenter extends BasePresenter<SocialMediaView> {

    private String currentUsername = null;
    /**
     * Starts empty so the fallback checks work before setFallbackImages is called; the setter
     * replaces the list reference.
     */
    private List fallbackImages = new ArrayList<>();

    public void setFallbackImages(List<String> imageUrls) {
        fallbackImages = imageUrls;
    }

    public void loadInstagramImages(String igName) {
        // Clearing first makes each load replace the grid rather than append to it.
        getView().clear();
        if(TextUtils.isEmpty(igName)) {
            // An empty name skips the network and shows the fallback list at once, even when it is
            // empty.
            getView().addItems(fallbackImages);
            return;
        }
        getView().showLoading();
        InstagramApi.fetchProfile(igName)
                .map(instagramProfile -> {
                    List<String> images = new ArrayList<>();
                    // A profile without media yields an empty list, which takes the fallback path
                    // below.
                    if (instagramProfile.getUser().media != null) {
                        for (Node node : instagramProfile.getUser().media.nodes) {
                            images.add(node.displaySrc);
                        }
                    }
                    return images;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(images -> {
                    // The view may have detached while the request ran.
                    if(getView() == null)
                        return;

                    if(!images.isEmpty()) {
                        getView().addItems(new ArrayList<>(images));
                    } else {
                        if(!fallbackImages.isEmpty()) {
                            getView().addItems(fallbackImages);
                        } else {
                            getView().showError(R.string.error_no_images);
                        }
                    }
                    // Loading is hidden on every outcome, after the items or the error are shown.
                    getView().hideLoading();
                }, throwable -> {
                    throwable.printStackTrace();
                    if(getView() == null)
                        return;

                    if(!fallbackImages.isEmpty()) {
                        getView().addItems(fallbackImages);
                    } else {
                        getView().showError(R.string.error_no_images);
                    }
                    getView().hideLoading();
                });
    }

    public String getCurrentUsername() {
        return currentUsername;
    }
}
