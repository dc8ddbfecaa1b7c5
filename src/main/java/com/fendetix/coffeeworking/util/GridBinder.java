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

/**
 * Static entry point that forwards to the companion instance.
 */
public final class GridBinder {
    public static final Companion companion = new Companion();

    public static final <T extends BaseSelectableAdapter.Selectable> void setupGrid(View view, T[] values, T excludedValue, int columns, T extraValue) {
        companion.bindGrid(view, values, excludedValue, columns, extraValue);
    }

    public static final <T extends BaseSelectableAdapter.Selectable> BaseSelectableAdapter<T> createGridAdapter(Context context, T[] values, @Nullable T excludedValue, @Nullable T extraValue) {
        return companion.createGridAdapter(context, values, excludedValue, extraValue);
    }

    public static final class Companion {
        private Companion() {}

        public final <T extends BaseSelectableAdapter.Selectable> void bindGrid(View view, T[] values, T excludedValue, int columns, T extraValue) {
            // Views that are not a RecyclerView are ignored without any error.
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                Context context = view.getContext();
                BaseSelectableAdapter gridAdapter = createGridAdapter(context, values, excludedValue, extraValue);
                // The columns value is passed straight to GridLayoutManager as its span count.
                recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), columns));
                recyclerView.setAdapter(gridAdapter);
            }
        }

        public final <T extends BaseSelectableAdapter.Selectable> BaseSelectableAdapter<T> createGridAdapter(Context context, T[] values, T excludedValue, T extraValue) {
            BaseSelectableAdapter<T> baseSelectableAdapter = new BaseSelectableAdapter<>(context);
            // The values are copied into a new list so that the caller's array is never changed.
            List all = new ArrayList();
            Collections.addAll(all, (Object[]) values);
            if (excludedValue != null) {
                // Only the first element equal to excludedValue is removed; any later duplicates
                // stay in the list.
                all.remove(excludedValue);
            }
            baseSelectableAdapter.addAll(all);
            // The extra value is the one shown selected (none when it is null or not listed).
            if (extraValue != null) {
                baseSelectableAdapter.selectItem(extraValue);
            }
            return baseSelectableAdapter;
        }

        /**
         * The presenter gets the current user id from PlaceRepository at call time.
         */
        public final FilterSelectorAdapter createUserRatingView(Context context, UserRating userRating) {
            String userId = PlaceRepository.getCurrentUserId();
            return new FilterSelectorAdapter(context, userId, userRating);
        }
    }
}
