/*
 * Base class for a place's ratings, holding the place id and a map from Filterable to an integer
 * value. Firestore skips the typed map because it is marked @Exclude. Instead it fills the map
 * through setFbFilterableMap, which converts each string key with StringToFilterableReference and
 * merges the entry into the existing map. The constructors make sure both fields start non-null;
 * the no-arg one gives an empty id and an empty map.
 */
package com.fendetix.coffeeworking.data.models.place.base;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.PropertyName;
import com.fendetix.coffeeworking.data.models.place.Filterable;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class BaseRatings {

    public  static final String  FIELD_ID = "placeId";
    @Exclude
    private String placeId;
    @Exclude
    private HashMap<Filterable, Integer>  filterableMap;




    public final String getPlaceId() {
        return this.placeId;
    }



    public final void setPlaceId(String  placeId) {
        // The Kotlin Intrinsics check throws on a null argument, which keeps placeId non-null.
        Intrinsics.checkParameterIsNotNull(placeId, "<set-?>");
        this.placeId = placeId;
    }

    public final HashMap<Filterable, Integer> getFilterableMap() {
        return this.filterableMap;
    }

    @Exclude
    public final void setFilterableMap(HashMap<Filterable, Integer>  filterableMap) {
        Intrinsics.checkParameterIsNotNull(filterableMap, "<set-?>");
        this.filterableMap = filterableMap;
    }

    @PropertyName(value = "filterableMap")
    public final void setFbFilterableMap(Map<String, Integer> map) {
        // Entries are merged into the current map rather than replacing it: matching keys are
        // overwritten and all other keys are kept.
        parseFbMap(map, filterableMap, StringToFilterableReference.INSTANCE);
    }

    @Exclude
    protected final <T> void parseFbMap(Map<String, Integer> map, HashMap<T, Integer> outMap, KFunction<? extends T> converter) {
        Intrinsics.checkParameterIsNotNull(outMap, "map");
        Intrinsics.checkParameterIsNotNull(converter, "converter");

        if (map != null) {
            for (Map.Entry entry : map.entrySet()) {
                if (entry.getKey() != null && !Intrinsics.areEqual(entry.getKey().toString(), "null") && entry.getValue() != null) {
                    outMap.put(((Function1<String, ? extends T>) converter).invoke((String) entry.getKey()), (Integer) entry.getValue());
                }
            }
        }
    }

    public static final BaseRatings.Companion Companion = new BaseRatings.Companion(null);

    public BaseRatings(String placeId, HashMap<Filterable, Integer> filterableMap) {
        super();
        this.placeId = placeId;
        // The check runs after the assignment but still throws before construction completes, so a
        // null argument never leaves an instance behind.
        Intrinsics.checkParameterIsNotNull(this.placeId, "placeId");
        this.filterableMap = filterableMap;
        Intrinsics.checkParameterIsNotNull(this.filterableMap, "filterableMap");
    }

    // bit 2 of the mask means filterableMap was omitted and defaults to an empty map
    public BaseRatings(String placeId, HashMap filterableMap, int mask, DefaultConstructorMarker marker) {
        // When bit 2 is clear, the given map is used as passed, so a null there still fails the
        // non-null check.
        this(placeId, (mask & 2) != 0 ? new HashMap() : filterableMap);
    }

    public BaseRatings() {
        // Mask 2 makes the map default to a new empty one, paired with an empty place id.
        this("", null, 2, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
