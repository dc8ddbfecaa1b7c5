package com.fendetix.simplechangelog.ui.changelog;

import com.fendetix.base.mvp.ui.RefreshListView;

/**
 * View showing the changelog rows.
 */
interface ChangelogView extends RefreshListView<Object> {
}
