/*
 * Place features that search can filter on or that users can rate, each carrying a label, an icon
 * and two flags. applySearchFilters turns a place's ratings into feature tags, adding HAS_WIFI or
 * HAS_PLUGPOINTS only when the matching rating says the feature is present.
 */
package com.fendetix.coffeeworking.data.models.place;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.add_new_place.rating.BaseSelectableAdapter;
import com.fendetix.coffeeworking.util.IconTextFormatter;

import java.util.List;

public enum Filterable implements IconTextFormatter.IconLabel, BaseSelectableAdapter.Selectable {
    HAS_WIFI(R.string.filterable_wifi, R.drawable.ic_filterable_wifi, false, true),
    HAS_PLUGPOINTS(R.string.filterable_plugpoint, R.drawable.ic_filterable_plugpoint, false, true),
    HOT_FOOD(R.string.filterable_hot_food, R.drawable.ic_hot_food, true, true),
    COLD_FOOD(R.string.filterable_cold_food, R.drawable.ic_cold_food, true, true),

    OPEN_NOW(R.string.open_hour_open_now, R.drawable.ic_filter_time, false, false),

    REQUIRES_MEMBERSHIP(R.string.filterable_requires_membership, R.drawable.ic_filter_membership, true, false),

    UNKNOWN(R.string.filterable_unknown, R.drawable.ic_unknown, false, false);


    @StringRes
    public final int labelResId;
    @DrawableRes
    public final int iconResId;
    /**
     * True for HOT_FOOD, COLD_FOOD and REQUIRES_MEMBERSHIP only; isFilterable is true only for the
     * first four constants.
     */
    public final boolean isRateable;
    public final boolean isFilterable;

    Filterable(int labelResId, int iconResId, boolean isRateable, boolean isFilterable) {
        this.labelResId = labelResId;
        this.iconResId = iconResId;
        this.isRateable = isRateable;
        this.isFilterable = isFilterable;
    }

    @Override
    public String getKey() {
        return name();
    }

    @Override
    public int getLabelResId() {
        return labelResId;
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public int getSelectableLabelResId() {
        return getLabelResId();
    }

    /**
     * Appends to the caller's list without clearing it or checking for duplicates, so calling it
     * twice adds each tag twice.
     */
    public static void applySearchFilters(Ratings ratings, List<Filterable> searchFilters) {
        // A wifi rating of UNKNOWN or NO_WIFI adds nothing, and any other rating counts as having
        // wifi.
        if (ratings.getWifiRating() != WifiQuality.UNKNOWN &&
                ratings.getWifiRating() != WifiQuality.NO_WIFI) {
            searchFilters.add(Filterable.HAS_WIFI);
        }

        // Power follows the same rule: UNKNOWN and NONE skip the tag.
        if (ratings.getPlugpointRating() != Plugpoint.UNKNOWN &&
                ratings.getPlugpointRating() != Plugpoint.NONE) {
            searchFilters.add(Filterable.HAS_PLUGPOINTS);
        }
    }
}
