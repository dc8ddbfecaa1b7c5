package com.fendetix.simplechangelog.ui.b;

import com.fendetix.base.mvp.ui.RefreshListView;

/**
 * View showing the changelog rows.
 */
interface ChangelogView extends RefreshListView<Object> {
}
