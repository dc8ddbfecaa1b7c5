/*
 * Adds Plugpoint and Capacity converters to the inherited TypeConverters set, so callers naming
 * PlaceConverters reach both groups through one class. Single values fall back to UNKNOWN on null
 * or empty text and are written with name(). Maps use the same "KEY:count," text as the other map
 * converters: written from each key's toString() and count, and read back through the type's
 * fromString.
 */
package com.fendetix.coffeeworking.data.room;

import android.text.TextUtils;

import com.fendetix.coffeeworking.data.models.place.Capacity;
import com.fendetix.coffeeworking.data.models.place.Plugpoint;

import java.util.HashMap;
import java.util.Map;

public class PlaceConverters extends TypeConverters {

    public static Plugpoint stringToPlugpoint(String plugpoint) {
        if (TextUtils.isEmpty(plugpoint)) {
            return Plugpoint.UNKNOWN;
        }
        return Plugpoint.fromString(plugpoint);
    }

    public static String plugpointToString(Plugpoint plugpoint) {
        return plugpoint == null ? null : plugpoint.name();
    }

    public static String capacityMapToString(HashMap<Capacity, Integer> capacityMap) {
        StringBuilder sb = new StringBuilder();
        // An empty map gives "". Entry order follows HashMap iteration, so the order of pieces in
        // the string is not fixed.
        for (Map.Entry entry: capacityMap.entrySet()) {
            sb.append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append(",");
        }

        return sb.toString();
    }

    public static HashMap<Plugpoint, Integer> stringToPlugpointMap(String plugpointString) {
        // An empty string splits into one empty piece with no ':', which is skipped, so the result
        // is an empty map; null input throws. A non-numeric count throws NumberFormatException.
        String[] values = plugpointString.split(",");
        HashMap<Plugpoint, Integer> map = new HashMap<>();
        for (String string : values) {
            String[] pair = string.split(":");
            if (pair.length > 1) {
                map.put(Plugpoint.fromString(pair[0]), Integer.valueOf(pair[1]));
            }
        }
        return map;
    }

    public static String plugpointMapToString(HashMap<Plugpoint, Integer> plugpointMap) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry: plugpointMap.entrySet()) {
            sb.append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append(",");
        }

        return sb.toString();
    }

    public static HashMap<Capacity, Integer> stringToCapacityMap(String capacityString) {
        String[] values = capacityString.split(",");
        HashMap<Capacity, Integer> map = new HashMap<>();
        for (String string : values) {
            String[] pair = string.split(":");
            // A piece such as "K:3" becomes one entry; for "K:3:9" only the first two parts are
            // used. A later piece with the same key overwrites the earlier count.
            if (pair.length > 1) {
                map.put(Capacity.fromString(pair[0]), Integer.valueOf(pair[1]));
            }
        }
        return map;
    }

    public static Capacity stringToCapacity(String capacity) {
        if (TextUtils.isEmpty(capacity)) {
            return Capacity.UNKNOWN;
        }
        return Capacity.fromString(capacity);
    }

    public static String capacityToString(Capacity capacity) {
        return capacity == null ? null : capacity.name();
    }
}
