/*
 * Links a place id to a bookmark Type and compact MetaData holding the place's name and
 * coordinates, and reports placeId as its id for FirestoreRx. MetaData turns into a "name:lat:lng"
 * string with toString and is rebuilt by fromString. Type gives each category its text, icon and
 * map pin resources, looks up categories by case-insensitive name, and offers a fixed list without
 * UNKNOWN.
 */
package com.fendetix.coffeeworking.data.models

import android.text.TextUtils
import com.google.firebase.firestore.Exclude
import com.fendetix.coffeeworking.R
import com.fendetix.coffeeworking.data.models.place.LatLng
import com.fendetix.coffeeworking.data.models.place.Place
import com.fendetix.firestore.FirestoreRx

class Bookmark(var placeId: String,
               var type: Type,
               var metadata: MetaData,
               var note: String? = null) : FirestoreRx.HasId {

    // New bookmark with place and type
    constructor(place: Place, type: Type): this(place.id, type, MetaData(place))

    /**
     * No-argument form with an empty id and UNKNOWN type, so object mappers can build an instance
     * and fill its fields afterwards.
     */
    constructor(): this("", Type.UNKNOWN, MetaData())

    /**
     * Excluded so the id is not written a second time; it is already stored as placeId.
     */
    @Exclude
    override fun getId() = placeId

    companion object {
        const val FIELD_ID = "placeId"
        const val FIELD_TYPE = "type"
    }

    class MetaData(val name: String, val latLng: LatLng) {

        constructor(): this("", LatLng())

        /**
         * The !! throws if the place has no coordinates, so only located places can be bookmarked
         * this way.
         */
        constructor(place: Place): this(place.name, place.latLng!!)

        // Serialized as name:lat:lng, read back by fromString
        override fun toString(): String {
            return "$name:${latLng.lat}:${latLng.lng}"
        }

        companion object {
            // Cast metadata from string to object
            @JvmStatic
            fun fromString(s: String): MetaData {
                // Example: "Cafe:51.5:-0.1" gives name "Cafe" and LatLng(51.5, -0.1); the name
                // must not contain ':', fewer than three parts throws an index error, and
                // non-numeric parts throw NumberFormatException.
                val strings = s.split(":")
                return MetaData(strings[0], LatLng(strings[1].toDouble(), strings[2].toDouble()))
            }
        }
    }

    /**
     * Bookmarked place type.
     */
    enum class Type(val textResId: Int,
                    val iconResId: Int,
                    val unselectedMapPinResId: Int,
                    val selectedMapPinResId: Int) {

        UNKNOWN(R.string.bookmark_unknown,
                R.drawable.ic_bookmark_unchecked,
                R.drawable.ic_map_pin,
                R.drawable.ic_map_pin_selected),

        WANT_TO_GO(R.string.bookmark_want_to_go,
                R.drawable.ic_bookmark_checked,
                R.drawable.ic_map_pin_want_to_go,
                R.drawable.ic_map_pin_want_to_go_selected),

        FAVOURITE(R.string.bookmark_favourite,
                R.drawable.ic_favorite_checked,
                R.drawable.ic_map_pin_favourite,
                R.drawable.ic_map_pin_favourite_selected);

        companion object {
            /**
             * Keyed by the lowercase constant name, such as "want_to_go", so lookups ignore case.
             */
            private val map = HashMap<String, Type>()
            init {
                for (value in Type.values()) {
                    map[value.name.lowercase()] = value
                }
            }
            /**
             * Built once in declaration order as WANT_TO_GO, FAVOURITE; filterableValues hands
             * back this same list on every call.
             */
            private val filterableList = ArrayList<Type>().apply {
                    Type.values().forEach {
                        if (it != UNKNOWN) {
                            add(it)
                        }
                    }
            }
            @JvmStatic
            fun fromString(name: String): Type {
                // Empty and unmatched names both fall back to UNKNOWN; "Favourite" maps to
                // FAVOURITE.
                if (TextUtils.isEmpty(name)) {
                    return UNKNOWN
                }
                return map[name.lowercase()] ?: UNKNOWN
            }

            @JvmStatic
            fun filterableValues(): ArrayList<Type> {
                return filterableList
            }
        }
    }
}
