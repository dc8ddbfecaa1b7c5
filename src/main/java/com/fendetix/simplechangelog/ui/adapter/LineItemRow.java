package com.fendetix.simplechangelog.ui.adapter;

/**
 * Row holding the text of a changelog line item.
 */
public class LineItemRow {
    /**
     * Bound to the content row's text view; null leaves it empty.
     */
    public final CharSequence text;

    public LineItemRow(CharSequence text) {
        this.text = text;
    }
}
