/*
 * Edit text that behaves like AppCompatEditText in every constructor but reports
 * AUTOFILL_TYPE_NONE, so the autofill framework treats it as holding no value to fill.
 */
package com.fendetix.coffeeworking.ui.components;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class TextInputEditText extends AppCompatEditText {

    /**
     * The three constructors mirror the standard view constructors, so the widget can be created
     * in code or inflated from XML, with or without a default style attribute.
     */
    public TextInputEditText(Context context) {
        super(context);
    }

    public TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // This field takes no part in autofill
    @Override
    public int getAutofillType() {
        return AUTOFILL_TYPE_NONE;
    }

}
