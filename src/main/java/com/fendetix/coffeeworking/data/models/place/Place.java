/*
 * Mutable model of a venue, built from a Play Services place or a place-details Result and stored
 * in Firestore. Fields Firestore cannot map directly are marked @Exclude and reach the store
 * through paired getFb and setFb accessors renamed with @PropertyName. Through these, latLng
 * becomes a GeoPoint, social media becomes a map from type to username, opening hours become a
 * list of integer maps, and the website and time zone become strings. id and name must be set
 * before they are read, because their getters throw otherwise. Equality and hashing use only id.
 */
package com.fendetix.coffeeworking.data.models.place;

import android.net.Uri;
import android.support.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.PropertyName;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.data.room.TypeConverters;
import com.fendetix.coffeeworking.networking.models.place_details.AddressComponent;
import com.fendetix.coffeeworking.networking.models.place_details.Period;
import com.fendetix.coffeeworking.networking.models.place_details.Photo;
import com.fendetix.coffeeworking.networking.models.place_details.Result;
import com.fendetix.firestore.FirestoreRx;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class Place implements FirestoreRx.HasId {

    public static final Companion Companion = new Companion(null);
    public static final String FIELD_COUNTRY_CODE = "countryCode";
    public static final String FIELD_ID = "id";
    public static final String GEOPOINT_NAME = "latLng";

    /**
     * Null on a no-arg instance until setId or a Firestore read fills it; getId throws if it is
     * read before then.
     */
    @NonNull
    private String id;
    public String name;
    private String address;
    private String countryCode;
    private String blurb;
    private String town;
    private String phoneNumber;
    private String avatarUrl;
    private String mapUrl;
    private String submittedBy;
    private List<String> imageUrls;

    private int priceLevel;

    /**
     * Filled only by the Result constructor or setUtcOffset; otherwise it stays 0.
     */
    private int utcOffset;

    @Exclude
    private boolean permanentlyClosed;

    @Exclude
    private Uri websiteUri;

    @Exclude
    private LatLng latLng;

    @Exclude
    private TimeZone timezone;

    /**
     * Excluded from Firestore, so a place read from the store holds the time its no-arg
     * constructor ran, not the time it was saved.
     */
    @Exclude
    private Date lastModified;

    @Exclude
    private List<SocialMedia> socialMediaList;

    @Exclude
    private List<OpeningHour> openingHours;

    /**
     * No-arg constructor used when Firestore builds an instance. The lists start empty so the
     * setFb setters can append to them, and lastModified gets the creation time.
     */
    public Place() {
        imageUrls = new ArrayList<>();
        socialMediaList = new ArrayList<>();
        openingHours = new ArrayList<>();
        lastModified = new Date();
    }

    /**
     * Copies only the basic fields from a Play Services place; countryCode, town, timezone and
     * opening hours stay unset.
     */
    public Place(com.google.android.gms.location.places.Place place) {
        Intrinsics.checkParameterIsNotNull(place, "place");
        imageUrls = new ArrayList<>();
        socialMediaList = new ArrayList<>();
        openingHours = new ArrayList<>();
        lastModified = new Date();

        String placeId = place.getId();
        Intrinsics.checkExpressionValueIsNotNull(placeId, "place.id");
        id = placeId;
        name = place.getName().toString();
        latLng = new LatLng(place.getLatLng());
        // String.valueOf turns a null address into the text "null" instead of leaving the field
        // null, and the phone number below is handled the same way.
        address = String.valueOf(place.getAddress());
        phoneNumber = String.valueOf(place.getPhoneNumber());
        priceLevel = place.getPriceLevel();
        websiteUri = place.getWebsiteUri();
    }

    /**
     * Builds from a place-details Result: location, address parts, photos, hours and closure
     * state. result.geometry.location and result.addressComponents are used without null checks,
     * so both must be present.
     */
    public Place(Result result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        imageUrls = new ArrayList<>();
        socialMediaList = new ArrayList<>();
        openingHours = new ArrayList<>();
        lastModified = new Date();

        String placeId = result.placeId;
        Intrinsics.checkExpressionValueIsNotNull(placeId, "result.placeId");
        id = placeId;
        String name = result.name;
        Intrinsics.checkExpressionValueIsNotNull(name, "result.name");
        this.name = name;
        double lat = result.geometry.location.lat;
        double lng = result.geometry.location.lng;
        latLng = new LatLng(lat, lng);
        address = result.formattedAddress;
        // Scans the components for the types country and postal_town. Within one component, the
        // first of these types found wins and the inner loop stops. Across components, a later
        // match overwrites an earlier one; with two country components, the last one's shortName
        // is kept.
        for (AddressComponent addressComponent : result.addressComponents) {
            // Components whose types are null or empty are skipped.
            if (addressComponent.types == null || addressComponent.types.isEmpty()) continue;
            for (String type : addressComponent.types) {
                if (Intrinsics.areEqual(type, "country")) {
                    countryCode = addressComponent.shortName;
                    break;
                } else if (Intrinsics.areEqual(type, "postal_town")) {
                    town = addressComponent.shortName;
                    break;
                }
            }
        }
        // Stores the number in its international format.
        phoneNumber = result.internationalPhoneNumber;
        priceLevel = result.priceLevel;
        websiteUri = TypeConverters.stringToUri(result.website);
        mapUrl = result.mapUrl;
        if (result.photos != null) {
            for (Photo photo : result.photos) {
                // Stores each photo's reference token, in order; the list holds these tokens, not
                // resolved URLs.
                imageUrls.add(photo.photoReference);
            }
        }
        // Either level may be null, and then openingHours stays empty.
        if (result.openingHours != null && result.openingHours.periods != null) {
            for (Period period : result.openingHours.periods) {
                // Appended directly rather than through setOpeningHours, so no time zone is passed
                // to these hours.
                openingHours.add(new OpeningHour(period));
            }
        }
        permanentlyClosed = result.permanentlyClosed;
        utcOffset = result.utcOffset;
    }

    public final String getName() {
        String name = this.name;
        // name is null only on a no-arg instance that was never named, and reading it then throws
        // UninitializedPropertyAccessException.
        if (name == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
        }
        return name;
    }

    public final void setName(String name) {
        // A null name throws instead of being stored.
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public final String getBlurb() {
        return this.blurb;
    }

    public final void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getTown() {
        return this.town;
    }

    public final void setTown(String town) {
        this.town = town;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getMapUrl() {
        return this.mapUrl;
    }

    public final void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public final int getPriceLevel() {
        return this.priceLevel;
    }

    public final void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    @Exclude
    public final Uri getWebsiteUri() {
        return this.websiteUri;
    }

    @Exclude
    public final void setWebsiteUri(Uri websiteUri) {
        this.websiteUri = websiteUri;
    }

    @Exclude
    public final LatLng getLatLng() {
        return this.latLng;
    }

    @Exclude
    public final void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public final List<String> getImageUrls() {
        return this.imageUrls;
    }

    public final void setImageUrls(List<String> imageUrls) {
        Intrinsics.checkParameterIsNotNull(imageUrls, "<set-?>");
        this.imageUrls = imageUrls;
    }

    @Exclude
    public final List<SocialMedia> getSocialMediaList() {
        return this.socialMediaList;
    }

    @Exclude
    public final void setSocialMediaList(List<SocialMedia> socialMediaList) {
        Intrinsics.checkParameterIsNotNull(socialMediaList, "<set-?>");
        this.socialMediaList = socialMediaList;
    }

    @Exclude
    public final TimeZone getTimezone() {
        return this.timezone;
    }

    @Exclude
    public final void setTimezone(TimeZone timezone) {
        // Does not update hours already in openingHours; only setOpeningHours passes the zone on.
        this.timezone = timezone;
    }

    @Exclude
    public final List<OpeningHour> getOpeningHours() {
        return this.openingHours;
    }

    @Exclude
    public final void setOpeningHours(List<OpeningHour> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // Each hour gets the place's current time zone, so call setTimezone first. Hours assigned
        // before that keep the zone held at the time, which may be null.
        for (OpeningHour hour : value) {
            hour.setTimeZone(this.timezone);
        }
        // The caller's list is kept as it is, not copied, so later changes to it show up here.
        this.openingHours = value;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Exclude
    public final boolean getPermanentlyClosed() {
        return this.permanentlyClosed;
    }

    @Exclude
    public final void setPermanentlyClosed(boolean permanentlyClosed) {
        this.permanentlyClosed = permanentlyClosed;
    }

    public final String getSubmittedBy() {
        return this.submittedBy;
    }

    public final void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    public final int getUtcOffset() {
        return this.utcOffset;
    }

    public final void setUtcOffset(int utcOffset) {
        this.utcOffset = utcOffset;
    }

    @Exclude
    public final Date getLastModified() {
        return this.lastModified;
    }

    @Exclude
    public final void setLastModified(Date lastModified) {
        Intrinsics.checkParameterIsNotNull(lastModified, "<set-?>");
        this.lastModified = lastModified;
    }

    @PropertyName(
        value = "latLng"
    )
    public final GeoPoint getFbLatLng() {
        // Throws NullPointerException when no location has been set, for example when a no-arg
        // instance is written before setLatLng.
        LatLng latLng = this.latLng;
        if (latLng == null) {
            Intrinsics.throwNpe();
        }

        double lat = latLng.getLat();
        latLng = this.latLng;
        if (latLng == null) {
            Intrinsics.throwNpe();
        }

        return new GeoPoint(lat, latLng.getLng());
    }

    @PropertyName(
        value = "latLng"
    )
    public final void setFbLatLng(GeoPoint geoPoint) {
        Intrinsics.checkParameterIsNotNull(geoPoint, "geoPoint");
        // Turns the stored GeoPoint back into the app's LatLng when the place is read.
        this.latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
    }

    @PropertyName(
        value = "socialMediaList"
    )
    public final Map<String, String> getFbSocialMediaList() {
        // An empty list is written as null, so the document holds null rather than an empty map.
        if (this.socialMediaList.isEmpty()) {
            return null;
        }

        HashMap<String, String> map = new HashMap<>();
        for (SocialMedia media : this.socialMediaList) {
            // Keyed by the type's enum name, so two entries of the same type collapse to the last
            // one's username.
            map.put(media.getType().name(), media.getUsername());
        }

        return map;
    }

    @PropertyName(
        value = "socialMediaList"
    )
    public final void setFbSocialMediaList(Map<String, String> value) {
        // Entries are added to the current list instead of replacing it, and a null or empty map
        // leaves the list unchanged.
        if (value != null && !value.isEmpty()) {
            for (String key : value.keySet()) {
                SocialMedia.Type type = SocialMedia.Type.fromString(key);
                this.addSocialMedia(new SocialMedia(type, value.get(key)));
            }

        }
    }

    @PropertyName(
        value = "openingHours"
    )
    public final List<Map<String, Integer>> getFbOpeningHours() {
        // Empty hours are written as null, the same way as the social media field.
        if (this.openingHours.isEmpty()) {
            return null;
        }

        // Each hour becomes a map of five integers. For example, an hour whose getters give day 1
        // and 9:30 to 17:00 is written as dayOfWeek 1, openHour 9, openMin 30, closeHour 17 and
        // closeMin 0.
        List list = new ArrayList();
        for (OpeningHour hour : this.openingHours) {
            HashMap hourMap = new HashMap();
            hourMap.put("dayOfWeek", hour.getDayOfWeek());
            hourMap.put("openHour", hour.getOpenHour());
            hourMap.put("openMin", hour.getOpenMin());
            hourMap.put("closeHour", hour.getCloseHour());
            hourMap.put("closeMin", hour.getCloseMin());
            list.add(hourMap);
        }

        return list;
    }

    @PropertyName(
        value = "openingHours"
    )
    public final void setFbOpeningHours(List<? extends Map<String, Integer>> value) {
        // Values are read through Number because Firestore returns whole numbers as Long despite
        // the Integer type here; intValue narrows them. A missing key throws NullPointerException.
        // Hours are appended directly, so no time zone is applied to them.
        if (value != null && !value.isEmpty()) {
            for (Map<String, Integer> hourMap : value) {
                Object dayOfWeek = hourMap.get("dayOfWeek");
                if (dayOfWeek == null) {
                    Intrinsics.throwNpe();
                }

                int day = ((Number) dayOfWeek).intValue();
                Object openHour = hourMap.get("openHour");
                if (openHour == null) {
                    Intrinsics.throwNpe();
                }

                int openHr = ((Number) openHour).intValue();
                Object openMin = hourMap.get("openMin");
                if (openMin == null) {
                    Intrinsics.throwNpe();
                }

                int openMn = ((Number) openMin).intValue();
                Object closeHour = hourMap.get("closeHour");
                if (closeHour == null) {
                    Intrinsics.throwNpe();
                }

                int closeHr = ((Number) closeHour).intValue();
                Object closeMin = hourMap.get("closeMin");
                if (closeMin == null) {
                    Intrinsics.throwNpe();
                }

                int closeMn = ((Number) closeMin).intValue();
                openingHours.add(new OpeningHour(day, openHr, openMn, closeHr, closeMn));
            }

        }
    }

    @PropertyName(
        value = "websiteUri"
    )
    public final String getFbWebsiteUri() {
        // Converts through TypeConverters, the same helpers the Result constructor uses for the
        // website string.
        return TypeConverters.uriToString(this.websiteUri);
    }

    @PropertyName(
        value = "websiteUri"
    )
    public final void setFbWebsiteUri(String value) {
        this.websiteUri = TypeConverters.stringToUri(value);
    }

    @PropertyName(
        value = "timezone"
    )
    public final String getFbTimezone() {
        return TypeConverters.timeZoneToString(this.timezone);
    }

    @PropertyName(
        value = "timezone"
    )
    public final void setFbTimezone(String value) {
        // Replaces the zone without updating existing opening hours.
        this.timezone = TypeConverters.stringToTimeZone(value);
    }

    @Override
    public String getId() {
        String id = this.id;
        // Same guard as getName: an id that was never set throws rather than returning null.
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("id");
        }
        return id;
    }

    public final void setId(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.id = id;
    }

    @Exclude
    public final void addSocialMedia(SocialMedia socialMedia) {
        Intrinsics.checkParameterIsNotNull(socialMedia, "socialMedia");
        this.socialMediaList.add(socialMedia);
    }

    /**
     * Compares by id alone, and hashes by id. A UserRating also counts as equal when its placeId
     * matches this id.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Place) {
            return Intrinsics.areEqual(((Place) o).getId(), this.getId());
        } else {
            // Any other type falls back to Object identity.
            return o instanceof UserRating ? Intrinsics.areEqual(((UserRating) o).getPlaceId(), this.getId()) : super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Returns 0 for a missing id instead of throwing the way getId would, so an instance
        // without an id can still be hashed.
        return this.id != null ? this.id.hashCode() : 0;
    }

    /**
     * Empty holder with no members; its public constructor ignores the marker and calls the
     * private one.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
