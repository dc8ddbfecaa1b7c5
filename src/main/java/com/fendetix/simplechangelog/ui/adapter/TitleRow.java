package com.fendetix.simplechangelog.ui.adapter;

/**
 * Row holding the changelog title.
 */
public class TitleRow {
    /**
     * Bound to the title view; a null value leaves it empty.
     */
    public final CharSequence text;

    public TitleRow(CharSequence text) {
        this.text = text;
    }
}
