/*
 * Holds one version's title and LineItems and flattens them into a Parcel. The order is the title,
 * then the item count, then min SDK, max SDK and text for each item. The Parcel constructor reads
 * the values back in exactly that order.
 */
package com.fendetix.simplechangelog.ui.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A version's changelog: a title and its lines. Travels to ChangelogActivity as a Parcelable; the
 * texts keep their spans.
 */
public class Changelog implements Parcelable {
    private final CharSequence title;
    private final List<LineItem> items;

    /**
     * Package-private, so ChangelogBuilder in this package creates it. The list is kept as passed
     * in.
     */
    Changelog(CharSequence title, List<LineItem> items) {
        this.title = title;
        this.items = items;
    }

    protected Changelog(Parcel in) {
        // The fields must be read in the order writeToParcel wrote them; any change to one method
        // needs the same change in the other.
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        int size = in.readInt();
        items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            int minSdk = in.readInt();
            int maxSdk = in.readInt();
            CharSequence text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            items.add(new LineItem(minSdk, maxSdk, text));
        }
    }

    public CharSequence getTitle() {
        return title;
    }

    public List<LineItem> getItems() {
        return items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(title, dest, flags);
        // The count comes first so the reader knows how many entries follow; for example, 2 items
        // give 2, then min, max and text twice.
        dest.writeInt(items.size());
        for (LineItem item : items) {
            dest.writeInt(item.getMinSdk());
            dest.writeInt(item.getMaxSdk());
            TextUtils.writeToParcel(item.getText(), dest, flags);
        }
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no special contents to report.
        return 0;
    }

    public static final Creator<Changelog> CREATOR = new Creator<Changelog>() {
        @Override
        public Changelog createFromParcel(Parcel in) {
            return new Changelog(in);
        }

        @Override
        public Changelog[] newArray(int size) {
            return new Changelog[size];
        }
    };
}
