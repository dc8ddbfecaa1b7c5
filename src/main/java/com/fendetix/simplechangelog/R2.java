/*
 * Gives the changelog code fixed names for the app's R values, grouped by resource kind into ids,
 * layouts, strings and a dialog style. Changelog code can then refer to names such as
 * R2.LayoutRes.cl_fragment_changelog, and each name resolves to the matching field of the app's R.
 */
package com.fendetix.simplechangelog;

import com.fendetix.coffeeworking.R;

/**
 * The changelog's resources, named over the app's R.
 */
public final class R2 {
    /**
     * The class only holds constants, so it is never instantiated.
     */
    private R2() {
    }

    public static final class IdRes {
        public static final int btn_ok = R.id.btn_ok;
        public static final int content_frame = R.id.content_frame;
    }

    public static final class LayoutRes {
        public static final int cl_activity_dialog = R.layout.cl_activity_dialog;
        public static final int cl_fragment_changelog = R.layout.cl_fragment_changelog;
        public static final int cl_row_changelog_content = R.layout.cl_row_changelog_content;
        public static final int cl_row_changelog_title = R.layout.cl_row_changelog_title;
    }

    public static final class StringRes {
        public static final int cl_progress_changelog = R.string.cl_progress_changelog;
        public static final int cl_error_generic = R.string.cl_error_generic;
        public static final int cl_error_no_changelog = R.string.cl_error_no_changelog;
    }

    public static final class StyleRes {
        public static final int ChangelogLibraryTheme_Dialog = R.style.ChangelogLibraryTheme_Dialog;
    }
}
