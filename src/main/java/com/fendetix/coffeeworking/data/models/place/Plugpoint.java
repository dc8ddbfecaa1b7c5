/*
 * Enumerates plugpoint availability levels, each carrying a label string, an icon drawable and a
 * numeric value from -1 (UNKNOWN) up to 2 (PLENTY). The constants serve both as icon labels and as
 * selectable items. fromString maps a stored name back to a constant, and setPlugpointAdapter
 * binds every constant to a selection grid.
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

public enum Plugpoint implements IconTextFormatter.IconLabel, BaseSelectableAdapter.Selectable {
    UNKNOWN(R.string.enum_unknown, -1, R.drawable.ic_filterable_plugpoint_unknown),
    NONE(R.string.plugpont_none, 0, R.drawable.ic_filterable_plugpoint),
    ONE_OR_TWO(R.string.plugpoint_1_or_2, 1, R.drawable.ic_filterable_plugpoint),
    PLENTY(R.string.plugpoint_plenty, 2, R.drawable.ic_filterable_plugpoint);


    @StringRes
    public final int labelResId;
    public final int iconResId;
    public final int value;
    private static Map<String, Plugpoint> map = new HashMap<>();

    Plugpoint(@StringRes int labelResId, int value, int iconResId) {
        this.labelResId = labelResId;
        this.value = value;
        this.iconResId = iconResId;
    }


    @Override
    public String getKey() {
        return name();
    }


    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public int getLabelResId() {
        return labelResId;
    }

    @Override
    public int getSelectableLabelResId() {
        // In selection lists UNKNOWN shows the "don't know" wording, while getLabelResId keeps its
        // usual label.
        return (this == Plugpoint.UNKNOWN) ? R.string.enum_dont_known : labelResId;
    }



    static {
        // The lookup map is filled here, once every constant exists, because enum constructors run
        // before the static map is initialized.
        for (Plugpoint plugpoint : Plugpoint.values()) {
            map.put(plugpoint.name(), plugpoint);
        }
    }

    /**
     * Names must match exactly, including case; a null or unrecognized name gives UNKNOWN rather
     * than null.
     */
    public static Plugpoint fromString(String name) {
        Plugpoint ret = map.get(name);
        return  (ret == null)  ? UNKNOWN : ret;
    }

    public static void setPlugpointAdapter(View view, Plugpoint plugpoint){
        // Hands every constant, UNKNOWN and the current selection to GridBinder.setupGrid.
        GridBinder.setupGrid(view, Plugpoint.values(), Plugpoint.UNKNOWN, 4, plugpoint);
    }
}
