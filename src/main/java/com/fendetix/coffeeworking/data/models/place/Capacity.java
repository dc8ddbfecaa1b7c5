/*
 * Seating-capacity choices for a place, each tied to a label string and an ordinal value, with
 * UNKNOWN at -1 as the fallback. fromString turns stored names back into constants through a
 * lookup built once at class load. setCapacityAdapter lays every constant out in a selectable
 * grid.
 */
package com.fendetix.coffeeworking.data.models.place;

import android.support.annotation.StringRes;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.add_new_place.rating.BaseSelectableAdapter;
import com.fendetix.coffeeworking.util.GridBinder;
import com.fendetix.coffeeworking.util.IconTextFormatter;

import java.util.HashMap;
import java.util.Map;

public enum Capacity implements IconTextFormatter.IconLabel, BaseSelectableAdapter.Selectable {
    UNKNOWN(R.string.enum_unknown, -1),
    LESS_THAN_TEN(R.string.capacity_ten, 0),
    LESS_THAN_TWENTY(R.string.capacity_twenty, 1),
    MORE_THAN_TWENTY(R.string.capacity_twenty_plus, 2)
    ;

    /**
     * Filled by the static block below using each constant's name(), so lookups are exact and
     * case-sensitive.
     */
    private static Map<String, Capacity> map = new HashMap<>();
    @StringRes
    public final int labelResId;
    public final int value;
    static {
        for (Capacity capacity : Capacity.values()) {
            map.put(capacity.name(), capacity);
        }
    }

    Capacity(int labelResId, int value) {
        this.labelResId = labelResId;
        this.value = value;
    }

    public static Capacity fromString(String text) {
        Capacity capacity = map.get(text);
        // A null or unknown name, such as "LOTS", gives UNKNOWN rather than throwing the way
        // valueOf would.
        if (capacity == null) {
            capacity = UNKNOWN;
        }

        return capacity;
    }

    public static void setCapacityAdapter(View selectableLayout, Capacity capacity) {
        // Hands every constant, along with UNKNOWN and the current choice, to GridBinder to build
        // the selectable grid.
        GridBinder.setupGrid(selectableLayout, values(), UNKNOWN, 4, capacity);
    }

    @Override public String getKey() {
        return name();
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_filterable_capacity;
    }

    @Override
    public int getLabelResId() {
        return labelResId;
    }

    @Override
    public int getSelectableLabelResId() {
        // Only the selection UI gives UNKNOWN a "don't know" label; every other constant keeps its
        // normal label there too.
        return this == UNKNOWN ? R.string.enum_dont_known : labelResId;
    }
}
