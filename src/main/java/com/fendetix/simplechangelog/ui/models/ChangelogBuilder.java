package com.fendetix.simplechangelog.ui.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a version's lines in the order they are added. The title is "Version <name>".
 */
public class ChangelogBuilder {
    private int versionCode;
    private String versionName;
    private final List<LineItem> items = new ArrayList<>();

    public ChangelogBuilder setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public ChangelogBuilder setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    /**
     * A line for every SDK.
     */
    public ChangelogBuilder addItem(CharSequence text) {
        items.add(new LineItem(0, 0, text));
        return this;
    }

    /**
     * A line meant for devices up to maxSdk.
     */
    public ChangelogBuilder addItem(int maxSdk, CharSequence text) {
        items.add(new LineItem(0, maxSdk, text));
        return this;
    }

    public Changelog build() {
        String name = versionName != null ? versionName : String.valueOf(versionCode);
        return new Changelog("Version " + name, new ArrayList<>(items));
    }
}
