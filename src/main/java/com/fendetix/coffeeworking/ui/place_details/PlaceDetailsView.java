/*
 * View contract for place details. It is a refreshable list of untyped items, plus callbacks to
 * show the place with the user's rating, the rating, the bookmark type and the tutorial steps.
 */
package com.fendetix.coffeeworking.ui.place_details;

import com.fendetix.base.mvp.ui.RefreshListView;
import com.fendetix.coffeeworking.components.TutorialStep;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.user.UserRating;

import java.util.LinkedHashMap;

public interface PlaceDetailsView extends RefreshListView<Object> {

    void showPlace(PlaceViewModel place, UserRating rating);

    /**
     * A LinkedHashMap keeps the tutorial steps in insertion order.
     */
    void showDetails(LinkedHashMap<Integer, TutorialStep> tutorialItems);

    void showUserRating();

    void showBookmark(Bookmark.Type type);
}
