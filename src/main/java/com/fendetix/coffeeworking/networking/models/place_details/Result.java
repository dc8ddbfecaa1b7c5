/*
 * Jackson-mapped place result, used both inside place details replies and in geocoding result
 * lists. It holds names, addresses, phone numbers, geometry, hours, photos, ratings and related
 * fields. toAddress turns it into an Android Address carrying the coordinates plus locality,
 * first-level region and country taken from the address components.
 */
package com.fendetix.coffeeworking.networking.models.place_details;

import android.location.Address;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Result {
    /**
     * Starts empty, so toAddress can loop over it even when the JSON has no address_components.
     */
    @JsonProperty("address_components")
    public List<AddressComponent> addressComponents = new ArrayList();
    @JsonProperty("adr_address")
    public String adrAddress;
    @JsonProperty("formatted_address")
    public String formattedAddress;
    @JsonProperty("formatted_phone_number")
    public String formattedPhoneNumber;
    @JsonProperty("geometry")
    public Geometry geometry;
    @JsonProperty("icon")
    public String icon;
    @JsonProperty("id")
    public String id;
    @JsonProperty("international_phone_number")
    public String internationalPhoneNumber;
    @JsonProperty("url")
    public String mapUrl;
    @JsonProperty("name")
    public String name;
    @JsonProperty("opening_hours")
    public OpeningHours openingHours;
    @JsonProperty("permanently_closed")
    public boolean permanentlyClosed;
    @JsonProperty("photos")
    public List<Photo> photos = new ArrayList();
    @JsonProperty("place_id")
    public String placeId;
    /**
     * Primitive fields like this one default to 0 or false when the JSON omits them, so a missing
     * price level reads the same as 0.
     */
    @JsonProperty("price_level")
    public int priceLevel;
    @JsonProperty("rating")
    public float rating;
    @JsonProperty("reference")
    public String reference;
    /**
     * Starts null, unlike the lists above, so a reply without reviews leaves this null and callers
     * must check before iterating.
     */
    @JsonProperty("reviews")
    public List<Review> reviews = null;
    @JsonProperty("scope")
    public String scope;
    /**
     * Also null when the JSON has no types.
     */
    @JsonProperty("types")
    public List<String> types = null;
    @JsonProperty("utc_offset")
    public int utcOffset;
    @JsonProperty("vicinity")
    public String vicinity;
    @JsonProperty("website")
    public String website;

    /**
     * Needs geometry and its location to be set; otherwise the first setter call throws
     * NullPointerException. Components are scanned in order, and a later component of the same
     * type overwrites an earlier one. The administrative_area_level_1 long name is stored as the
     * feature name. Example: [{long Paris, types [locality]}, {long France, short FR, types
     * [country]}] gives locality Paris, country name France and country code FR.
     */
    public Address toAddress() {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(this.geometry.location.lat);
        address.setLongitude(this.geometry.location.lng);

        for (AddressComponent addressComponent : this.addressComponents) {
            if (addressComponent.types.contains("locality")) {
                address.setLocality(addressComponent.longName);
            }

            if (addressComponent.types.contains("administrative_area_level_1")) {
                address.setFeatureName(addressComponent.longName);
            }

            if (addressComponent.types.contains("country")) {
                address.setCountryName(addressComponent.longName);
                address.setCountryCode(addressComponent.shortName);
            }
        }

        return address;
    }
}
