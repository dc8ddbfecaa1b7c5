package com.fendetix.simplechangelog.ui.models;

/**
 * One line of a changelog. An SDK bound of 0 means the line has no bound on that side.
 */
public class LineItem {
    private final int minSdk;
    private final int maxSdk;
    private final CharSequence text;

    public LineItem(int minSdk, int maxSdk, CharSequence text) {
        this.minSdk = minSdk;
        this.maxSdk = maxSdk;
        this.text = text;
    }

    public int getMinSdk() {
        return minSdk;
    }

    public int getMaxSdk() {
        return maxSdk;
    }

    public CharSequence getText() {
        return text;
    }
}
