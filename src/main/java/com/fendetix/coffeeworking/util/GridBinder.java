/*
 * Fills a RecyclerView with a grid of selectable values. The values are copied into a list, an
 * optional excluded value is dropped, the rest go into a BaseSelectableAdapter, and an optional
 * value is marked selected. The static methods forward to one Companion instance, which also
 * builds a FilterSelectorAdapter for a user's rating.
 */
package com.fendetix.coffeeworking.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fendetix.coffeeworking.components.FilterSelectorAdapter;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.ui.add_new_place.rating.BaseSelectableAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GridBinder {
    public static final Companion companion = new Companion();

    public static final <T extends BaseSelectableAdapter.Selectable> void setupGrid(View view, T[] values, T excludedValue, int columns, T selectedValue) {
        companion.bindGrid(view, values, excludedValue, columns, selectedValue);
    }

    public static final <T extends BaseSelectableAdapter.Selectable> BaseSelectableAdapter<T> createGridAdapter(Context context, T[] values, @Nullable T excludedValue, @Nullable T selectedValue) {
        return companion.createGridAdapter(context, values, excludedValue, selectedValue);
    }

    public static final class Companion {
        private Companion() {}

        public final <T extends BaseSelectableAdapter.Selectable> void bindGrid(View view, T[] values, T excludedValue, int columns, T selectedValue) {
            // Views that are not a RecyclerView are left untouched, with no error.
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                Context context = view.getContext();
                BaseSelectableAdapter gridAdapter = createGridAdapter(context, values, excludedValue, selectedValue);
                // columns sets the span count; for example, 3 columns lay out seven values as rows
                // of 3, 3 and 1.
                recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), columns));
                recyclerView.setAdapter(gridAdapter);
            }
        }

        public final <T extends BaseSelectableAdapter.Selectable> BaseSelectableAdapter<T> createGridAdapter(Context context, T[] values, T excludedValue, T selectedValue) {
            BaseSelectableAdapter<T> baseSelectableAdapter = new BaseSelectableAdapter<>(context);
            List all = new ArrayList();
            // Copying into an ArrayList keeps the removal below from touching the caller's array.
            Collections.addAll(all, values);
            if (excludedValue != null) {
                // List.remove(Object) drops only the first element equal to excludedValue; a value
                // not in the list changes nothing.
                all.remove(excludedValue);
            }
            baseSelectableAdapter.addAll(all);
            // Nothing is shown selected when selectedValue is null or not listed.
            if (selectedValue != null) {
                // Selection runs after addAll, so the adapter already holds its items when one is
                // marked.
                baseSelectableAdapter.selectItem(selectedValue);
            }
            return baseSelectableAdapter;
        }

        /**
         * The adapter gets the current user id from PlaceRepository at call time.
         */
        public final FilterSelectorAdapter createUserRatingAdapter(Context context, UserRating userRating) {
            String userId = PlaceRepository.getCurrentUserId();
            return new FilterSelectorAdapter(context, userId, userRating);
        }
    }
}
