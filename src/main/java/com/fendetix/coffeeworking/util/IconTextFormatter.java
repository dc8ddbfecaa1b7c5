/*
 * Builds text in which an ImageSpan covers each label's characters, so the label's icon is drawn
 * in their place, with a space between entries. setIconLabels passes a TextView's labels to
 * buildIconLabelText with the line height as the icon size, and applyIconSpan loads the drawable,
 * sizes it square and attaches a span that positions it on its own.
 */
package com.fendetix.coffeeworking.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class IconTextFormatter {
    public interface IconLabel {
        @DrawableRes
        int getIconResId();

        @StringRes
        int getLabelResId();
    }

    public static void setIconLabels(View view, List<? extends IconLabel> labels) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Non-TextView views are ignored; sizing by the line height keeps each square icon as
            // tall as one line of text.
            textView.setText(buildIconLabelText(textView.getContext(), labels, false, textView.getLineHeight()));
        }
    }

    public static SpannableStringBuilder buildIconLabelText(Context context, List<? extends IconLabel> labels, boolean flag, int iconSize) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A null list gives empty text rather than an error.
        if (labels == null) {
            return spannableStringBuilder;
        }
        int position = 0;
        for (IconLabel iconLabel : labels) {
            String label = context.getString(iconLabel.getLabelResId());
            spannableStringBuilder.append(label);
            spannableStringBuilder.append(" ");
            applyIconSpan(context, spannableStringBuilder, iconLabel.getIconResId(), iconSize, position, position + label.length());
            // position tracks where the next label starts; for labels Wifi and Quiet the spans
            // cover 0 to 4 and 5 to 10, and position ends at 11.
            position += label.length() + " ".length();
        }
        return spannableStringBuilder;
    }

    public static void applyIconSpan(Context context, SpannableStringBuilder spannableStringBuilder, @DrawableRes int iconResId, int size, int start, int end) {
        Drawable drawable = ContextCompat.getDrawable(context, iconResId);
        drawable.setBounds(0, 0, size, size);
        // ALIGN_BASELINE is given, but draw is overridden below and sets the vertical position
        // itself.
        spannableStringBuilder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE) {
            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                Drawable drawable = getDrawable();
                // save and restore keep this translation from shifting whatever the canvas draws
                // next.
                canvas.save();
                // Places the icon's bottom half the font descent above the line bottom; with
                // bottom 60, icon size 40 and descent 10, its top lands at 15.
                canvas.translate(x, (float) ((bottom - drawable.getBounds().bottom) - (paint.getFontMetricsInt().descent / 2)));
                drawable.draw(canvas);
                canvas.restore();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
