package com.fendetix.coffeeworking.data.models.place

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonInclude
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import com.fendetix.coffeeworking.data.models.place.base.BaseRatings
import com.fendetix.coffeeworking.data.room.PlaceConverters

/**
 * The properties are hidden from Firestore's field mapping, which goes through the setters below,
 * while Jackson still sees them and omits nulls.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class Ratings(
    // Map of each wifi rating to its number of ratings (<wifi, # of ratings>)
    @set:Exclude
    @field:Exclude
    var wifiQualityMap: HashMap<WifiQuality, Int> = HashMap(),
    // Map of each capacity rating to its number of ratings (<capacity, # of ratings>)
    @set:Exclude
    @field:Exclude
    var capacityMap: HashMap<Capacity, Int> = HashMap(),
    // Map of each coffee rating to its number of ratings (<coffee, # of ratings>)
    @set:Exclude
    @field:Exclude
    var coffeeQualityMap: HashMap<Float, Int> = HashMap(),
    // Map of each plugpoint rating to its number of ratings (<plugpoint, # of ratings>)
    @set:Exclude
    @field:Exclude
    var plugpointMap: HashMap<Plugpoint, Int> = HashMap(),
    // The actual capacity rating for the place
    @set:Exclude
    @field:Exclude
    var capacityRating: Capacity = Capacity.UNKNOWN,
    // The actual coffee rating for the place
    @set:Exclude
    @field:Exclude
    var coffeeRating: Float = 0.0f,
    // The actual plugpointRating rating for the place
    @set:Exclude
    @field:Exclude
    var plugpointRating: Plugpoint = Plugpoint.UNKNOWN,
    // The actual WifiQuality rating for the place
    @set:Exclude
    @field:Exclude
    var wifiRating: WifiQuality = WifiQuality.UNKNOWN) : BaseRatings() {
    // Setters used by Firestore to parse the stored values
    @PropertyName("coffeeRating")
    fun setFbCoffeeRating(coffeeRating: Float?) {
        // A missing or NaN value keeps the current rating, 0.0f by default.
        if (coffeeRating == null || coffeeRating.isNaN()) return
        this.coffeeRating = coffeeRating
    }

    @PropertyName("capacityRating")
    fun setFbCapacityRating(capacityRating: String?) {
        // A null or empty string gives UNKNOWN without calling the converter.
        this.capacityRating = if (TextUtils.isEmpty(capacityRating)) Capacity.UNKNOWN else PlaceConverters.stringToCapacity(
                capacityRating)
    }

    @PropertyName("plugpointRating")
    fun setFbPlugpointRating(plugpointRating: String?) {
        this.plugpointRating = if (TextUtils.isEmpty(plugpointRating)) Plugpoint.UNKNOWN else PlaceConverters.stringToPlugpoint(plugpointRating)
    }

    @PropertyName("wifiRating")
    fun setFbWifiRating(wifiRating: String?) {
        this.wifiRating = if (TextUtils.isEmpty(wifiRating)) WifiQuality.UNKNOWN else PlaceConverters.stringToWifiQuality(wifiRating)
    }

    @PropertyName("wifiQualityMap")
    fun setFbWifiQualityMap(wifiQualityMap: Map<String, Int>?) {
        parseFbMap(wifiQualityMap, this.wifiQualityMap, PlaceConverters::stringToWifiQuality)
    }

    @PropertyName("capacityMap")
    fun setFbCapacityMap(capacityMap: Map<String, Int>?) {
        parseFbMap(capacityMap, this.capacityMap, PlaceConverters::stringToCapacity)
    }

    @PropertyName("plugpointMap")
    fun setFbPlugpointMap(plugpointMap: Map<String, Int>?) {
        parseFbMap(plugpointMap, this.plugpointMap, PlaceConverters::stringToPlugpoint)
    }

    @PropertyName("coffeeQualityMap")
    fun setFbCoffeeQualityMap(coffeeQualityMap: Map<String, Int>?) {
        if (coffeeQualityMap == null) return
        for (e in coffeeQualityMap.entries) {
            // Firestore map keys are strings, so the literal "null" is skipped along with absent
            // keys and values, and entries are added to the existing map rather than replacing it.
            if (e.key != null && e.key != "null" && e.value != null) {
                // "3.5" becomes 3.5f; "4" and "4.0" both land on 4.0f, so the later entry wins. A
                // non-numeric key throws NumberFormatException.
                this.coffeeQualityMap[e.key.toFloat()] = e.value
            }
        }
    }
}
