/*
 * Parcelable record of a promotion: an id, a title and message, an expiry time, a version range
 * and a link. A Parcel stores values without field names. For that reason, writeToParcel and the
 * Parcel constructor must use exactly the same order and types. CREATOR rebuilds instances from
 * that stream and also makes typed arrays.
 */
package com.fendetix.firebasemessagingutils;

import android.os.Parcel;
import android.os.Parcelable;

public class Promo implements Parcelable {
    public final long id;
    public final String title, message;
    public final long expiresAt;
    public final int minVersion, maxVersion;
    public final String url;

    /**
     * Reads mirror writeToParcel field for field; changing the order on one side only shifts every
     * later value.
     */
    protected Promo(Parcel in) {
        id = in.readLong();
        title = in.readString();
        message = in.readString();
        expiresAt = in.readLong();
        minVersion = in.readInt();
        maxVersion = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeLong(expiresAt);
        dest.writeInt(minVersion);
        dest.writeInt(maxVersion);
        dest.writeString(url);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<Promo> CREATOR = new Creator<Promo>() {
        @Override
        public Promo createFromParcel(Parcel in) { return new Promo(in); }
        @Override
        public Promo[] newArray(int size) { return new Promo[size]; }
    };
}
