/*
 * Adds display and storage helpers on top of Place, for places shown in the UI. Rating and
 * bookmark data each come from one of two sources: the single `_rating`, mapped to the Firestore
 * field "rating", or the excluded lists. getRating and bookmark pick whichever is available, and
 * the filterable, bookmark-flag and opening-hour queries build on them. Display methods return
 * spannable text that can start with an icon sized to a TextView's line height. They combine the
 * GeoUtils distance in PlaceRepository's unit, the address and the OpeningHoursStatus text.
 * Subclasses supply the rating text and feature labels.
 */
package com.fendetix.coffeeworking.data.models.place.base

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import com.fendetix.coffeeworking.R
import com.fendetix.coffeeworking.data.PlaceRepository
import com.fendetix.coffeeworking.data.models.Bookmark
import com.fendetix.coffeeworking.data.models.place.Filterable
import com.fendetix.coffeeworking.data.models.place.Place
import com.fendetix.coffeeworking.data.models.place.Ratings
import com.fendetix.coffeeworking.data.models.place.SocialMedia
import com.fendetix.coffeeworking.util.GeoUtils
import com.fendetix.coffeeworking.util.IconTextFormatter
import com.fendetix.coffeeworking.util.IconTextFormatter.IconLabel
import com.fendetix.coffeeworking.util.OpeningHoursStatus
import java.util.ArrayList
import java.util.Currency
import java.util.Locale

abstract class BasePlaceViewModel : Place() {

    @Exclude
    abstract fun getDisplayRating(context: Context): String?

    @get:Exclude
    abstract val flavorFeatures: List<IconLabel>
    abstract val displayFilterables: ArrayList<IconLabel>

    /**
     * Excluded from Firestore mapping, so it is filled only from code; getRating falls back to its
     * first element when `_rating` is null.
     */
    @Exclude
    var _ratings: List<Ratings> = ArrayList()

    /**
     * Both accessors map to the Firestore field "rating", and getRating prefers this value over
     * `_ratings`.
     */
    @get:PropertyName("rating")
    @set:PropertyName("rating")
    var _rating: Ratings? = null

    /**
     * Only the first element counts: bookmark reads index 0, so later bookmarks never affect
     * isWantToGo or isFavourite.
     */
    @Exclude
    var _bookmarks: List<Bookmark> = ArrayList()

    @get:Exclude
    val isWantToGo: Boolean
        get() {
            val bookmark = bookmark
            // With no bookmark this compares null, which never matches, so the result is false.
            return bookmark?.type === Bookmark.Type.WANT_TO_GO

        }

    @get:Exclude
    val isFavourite: Boolean
        get() {
            val bookmark = bookmark
            return bookmark?.type === Bookmark.Type.FAVOURITE

        }

    @get:Exclude
    val bookmark: Bookmark?
        get() = if (_bookmarks.isNotEmpty()) {
            _bookmarks[0]
        } else null

    /**
     * Two-step fallback: the Firestore-mapped `_rating` first, then the first of `_ratings`,
     * otherwise null.
     */
    @Exclude
    fun getRating(): Ratings? {
        return if (_rating != null) {
            _rating
        } else if (_ratings.isNotEmpty()) {
            _ratings[0]
        } else {
            null
        }
    }

    /**
     * Keeps only keys whose count in the rating's filterableMap is above zero, so a map {A=2, B=0}
     * gives [A]; with no rating or no map the list is empty.
     */
    val filterables: List<IconLabel>
        get() {
            val filterables = ArrayList<IconLabel>()
            val rating = getRating()
            if (rating != null) {
                val filterableMap = rating.filterableMap
                if (filterableMap != null) {
                    for (filterable in filterableMap.keys) {
                        if (filterableMap[filterable]!! > 0) {
                            filterables.add(filterable)
                        }
                    }
                }
            }
            return filterables
        }

    /**
     * With a TextView, two spaces are prepended and the first becomes a location icon at the
     * view's line height; with a center, the distance and a bullet separator come before the
     * address. A null distance drops both, leaving only icon and address.
     */
    @Exclude
    @JvmOverloads
    fun getDisplayAddress(center: LatLng?, textView: TextView? = null): SpannableStringBuilder {
        val displayAddress = SpannableStringBuilder()
        if (textView != null) {
            displayAddress.append("  ")
            IconTextFormatter.applyIconSpan(textView.context, displayAddress, R.drawable.ic_location, textView.lineHeight, 0, 1)
        }

        if (center != null) {
            getDisplayDistance(center.latitude,center.longitude)?.let {
                displayAddress.append(it)
                displayAddress.append(" \u2022 ")
            }
        }
        displayAddress.append(address)

        return displayAddress
    }

    /**
     * Both coordinate overloads return null for a null coordinate and otherwise delegate to the
     * Double version.
     */
    @Exclude
    fun getDisplayDistance(coord: LatLng?): String? = if (coord == null) null else getDisplayDistance(coord.latitude, coord.longitude)

    @Exclude
    fun getDisplayDistance(coord: com.fendetix.coffeeworking.data.models.place.LatLng?): String? = if (coord == null) null else getDisplayDistance(coord.lat, coord.lng)

    /**
     * Returns null when the place has no latLng; otherwise it gives the distance from the given
     * point to the place, computed and formatted in the unit PlaceRepository reports.
     */
    @Exclude
    fun getDisplayDistance(latDegree: Double, longDegree: Double): String? {
        // Inside run, lat and lng are the place's own coordinates, not the arguments.
        latLng?.run {
            val distance = GeoUtils.calculateDistance(latDegree, longDegree, lat, lng, PlaceRepository.getDistanceUnit())
            return GeoUtils.formatDistance(distance, PlaceRepository.getDistanceUnit())
        }

        return null
    }

   /**
    * Same icon pattern as getDisplayAddress, but with one space, the time icon and the given
    * context; the status text comes from OpeningHoursStatus for this place.
    */
   @Exclude
   @JvmOverloads
    fun getDisplayOpenTime(context: Context, textView: TextView? = null): SpannableStringBuilder {
        val timeTextBuilder = SpannableStringBuilder()

        if (textView != null) {
            timeTextBuilder.append(" ")
            IconTextFormatter.applyIconSpan(context, timeTextBuilder, R.drawable.ic_time, textView.lineHeight,0, 1)
        }

        timeTextBuilder.append(OpeningHoursStatus.getOpeningStatus(context, this))

        return timeTextBuilder
    }

    /**
     * Unlike filterables, this returns every key of the rating's map, including zero counts,
     * copied into a new list; without a rating or map it is empty.
     */
    @Exclude
    fun getFilterableList(): List<Filterable> {
        val rating = getRating()
        val map: Map<Filterable, Int>? = rating?.filterableMap

        return ArrayList(map?.keys ?: ArrayList())
    }

   /**
    * Repeats the default locale's currency symbol priceLevel times, with at least one: priceLevel
    * 3 gives three symbols, while 0 or 1 gives one.
    */
   @Exclude
    fun getDisplayPriceLevel(): String {
        val currency = Currency.getInstance(Locale.getDefault())
        val currencySymbol = currency.symbol

        val displayPriceRange = StringBuilder(currencySymbol)
        for (i in 1 until priceLevel) {
            displayPriceRange.append(currencySymbol)
        }
        return displayPriceRange.toString()
    }

    /**
     * A place that is open around the clock is open whatever the time; otherwise each of today's
     * entries is checked, so any one open entry is enough.
     */
    @Exclude
    fun isOpenNow(): Boolean {
        if (is24h()) {
            return true
        }

        val openingHours = openingHours

        for (openingHour in openingHours) {
            if (openingHour.isToday()) {
                if (openingHour.isOpenNow()) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Only a list of exactly one entry, for dayOfWeek 1, whose open and close times are equal
     * counts as around the clock; an empty list or any other shape does not.
     */
    @Exclude
    fun is24h(): Boolean {
        val openingHours = openingHours

        return openingHours.size == 1 && openingHours[0].dayOfWeek == 1
                && openingHours[0].openHour == openingHours[0].closeHour
                && openingHours[0].openMin == openingHours[0].closeMin

    }

    /**
     * The first image URL, or null when there are none.
     */
    @Exclude
    fun getFeaturedImageUrl(): String? {
        return if (imageUrls.isNotEmpty()) {
            imageUrls[0]
        } else null
    }


    /**
     * View models compare equal when their ids match, whatever their other fields; other objects
     * fall back to Place's equals.
     */
    override fun equals(other: Any?) = if (other is BasePlaceViewModel) other.id == id else super.equals(other)

    /**
     * Wraps blurb with one italic StyleSpan covering its whole length.
     */
    @Exclude
    fun getDisplayBlurb(): CharSequence {
        val displayBlurb = SpannableString(blurb)
        displayBlurb.setSpan(StyleSpan(Typeface.ITALIC), 0, displayBlurb.length, 0)
        return displayBlurb
    }

    /**
     * An explicit avatarUrl wins. Otherwise the first entry with a handled type builds a profile
     * picture URL from its username, and entries with a null or other type are skipped. If none
     * match, the result is null.
     */
    @Exclude
    fun getDisplayAvatarUrl(): String? {
        if (avatarUrl == null) {
            for (socialMedia in socialMediaList) {
                if (socialMedia.type == null) continue
                when (socialMedia.type) {
                    SocialMedia.Type.FACEBOOK -> return "http://graph.facebook.com/" + socialMedia.username + "/picture?type=large"
                    SocialMedia.Type.TWITTER -> return "https://twitter.com/" + socialMedia.username + "/profile_image?size=original"
                    else -> {}
                }
            }
            return null
        } else {
            return avatarUrl
        }
    }
}
