/*
 * Holds one user's rating of a place's capacity, wifi quality, plug points and coffee score, each
 * nullable so a rating can be partial. Equality and hashing use only these four fields.
 */
package com.fendetix.coffeeworking.data.models.user

import com.fendetix.coffeeworking.data.models.place.Capacity
import com.fendetix.coffeeworking.data.models.place.Plugpoint
import com.fendetix.coffeeworking.data.models.place.WifiQuality
import com.fendetix.coffeeworking.data.models.user.base.BaseUserRating

data class UserRating(

        var capacity: Capacity? = null,

        var wifiQuality: WifiQuality? = null,

        var plugpoint: Plugpoint? = null,

        var coffeeRating: Float? = null

) : BaseUserRating() {

    /**
     * Starts an empty rating for the given user, with placeId set to an empty string.
     */
    constructor(userId: String) : this() {
        this.placeId = ""
        this.userId = userId
    }

    /**
     * Ids from BaseUserRating are ignored, so ratings by two users with the same four values
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other !is UserRating) false
        else capacity == other.capacity && wifiQuality == other.wifiQuality
                && plugpoint == other.plugpoint
                && coffeeRating == other.coffeeRating
    }

    /**
     * Consistent with equals: hashes the same four fields, combining them with a multiplier of 31
     * and counting null as 0.
     */
    override fun hashCode(): Int {
        var result = capacity?.hashCode() ?: 0
        result = 31 * result + (wifiQuality?.hashCode() ?: 0)
        result = 31 * result + (plugpoint?.hashCode() ?: 0)
        result = 31 * result + (coffeeRating?.hashCode() ?: 0)
        return result
    }
}
