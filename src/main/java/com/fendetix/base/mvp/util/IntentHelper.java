package com.fendetix.base.mvp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents the screens start: a link or URL to view, and plain text to share.
 */
public final class IntentHelper {

    private IntentHelper() {
    }

    public static Intent getLinkIntent(String link) {
        return createViewIntent(link);
    }

    public static Intent createViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent createShareIntent(Context context, String subject, String text, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }
}
