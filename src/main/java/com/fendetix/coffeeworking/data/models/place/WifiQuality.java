/*
 * Enumerates wifi quality grades, each with a label string, an icon drawable and a numeric value
 * running from -1 (UNKNOWN) through 0 (NO_WIFI) to 4 (EXCELLENT). As in Plugpoint, the constants
 * act as icon labels and as selectable grid items. fromString restores a constant from its stored
 * name, and setWifiQualityAdapter binds the full set to a selection grid.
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

public enum WifiQuality implements IconTextFormatter.IconLabel, BaseSelectableAdapter.Selectable {
    UNKNOWN(R.string.enum_unknown, -1, R.drawable.ic_filterable_wifi_unknown),
    NO_WIFI(R.string.wifi_quality_none, 0, R.drawable.ic_filterable_no_wifi),
    POOR(R.string.wifi_quality_poor, 1, R.drawable.ic_filterable_wifi_poor),
    AVERAGE(R.string.wifi_quality_average, 2, R.drawable.ic_filterable_wifi_average),
    GOOD(R.string.wifi_quality_good, 3, R.drawable.ic_filterable_wifi_good),
    EXCELLENT(R.string.wifi_quality_excellent, 4, R.drawable.ic_filterable_wifi_excellent);




    @StringRes
    public final int labelResId;
    public final int iconResId;
    public final int value;

    /**
     * Name-to-constant lookup, filled by the static block below once all constants exist.
     */
    private static Map<String, WifiQuality> map = new HashMap<>();

    WifiQuality(@StringRes int labelResId, int value, int iconResId) {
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
        // UNKNOWN switches to the "don't know" label only in selection lists; getLabelResId still
        // returns its normal label.
        return (this == WifiQuality.UNKNOWN) ? R.string.enum_dont_known : labelResId;
    }



    static {
        for (WifiQuality q : WifiQuality.values()) {
            map.put(q.name(), q);
        }
    }

    /**
     * Lookup is case-sensitive: "GOOD" resolves, but "good" or null give UNKNOWN.
     */
    public static WifiQuality fromString(String name) {
        WifiQuality ret = map.get(name);
        return  (ret == null)  ? UNKNOWN : ret;
    }


    public static void setWifiQualityAdapter(View view, WifiQuality quality){
        // Passes all six constants, UNKNOWN and the current quality to GridBinder.setupGrid.
        GridBinder.setupGrid(view, WifiQuality.values(), WifiQuality.UNKNOWN, 5, quality);
    }

}
