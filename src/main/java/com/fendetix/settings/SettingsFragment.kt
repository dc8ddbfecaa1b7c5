/*
 * Shows the settings list in a refreshing list fragment. Once the view exists, it adds vertical
 * dividers and asks the presenter to load settings for the host activity. The adapter made here
 * routes each row tap one of two ways. Changelog, rating, beta, developer-page and bug entries
 * open a dialog or page and stop there. Every other setting goes to the presenter's saveSetting
 * with the row's enabled flag.
 */
package com.fendetix.settings

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.view.View
import com.fendetix.base.mvp.ui.ProgressAdapter
import com.fendetix.base.mvp.ui.RefreshListFragment
import com.fendetix.coffeeworking.R
import com.fendetix.coffeeworking.ui.settings.SettingsItem
import com.fendetix.coffeeworking.ui.settings.SettingsItemState
import com.fendetix.coffeeworking.util.AppInfo
import com.fendetix.coffeeworking.util.FeedbackDialogs
import com.fendetix.settings.adapter.SettingsAdapter

class SettingsFragment : RefreshListFragment<SettingsView, SettingsPresenter, ProgressAdapter<*, *>, Any>(),
    SettingsView {

    /**
     * The base list gets the SettingsAdapter from newAdapter, so taps are handled by the listener
     * wired there.
     */
    override fun createAdapter(): ProgressAdapter<*, *> = newAdapter()

    override fun getLoadingText(): String = getString(R.string.progress_settings)

    protected fun newAdapter(): SettingsAdapter {
        val adapter = SettingsAdapter(activity)
        adapter.onSettingClickListener = object : SettingsAdapter.OnSettingClickListener {
            override fun onSettingClick(viewModel: SettingsItemState) {
                // With no attached activity, the tap is dropped and nothing is shown or saved.
                activity?.let {
                    // Informational entries are handled here; everything else is saved by the presenter
                    when (viewModel.setting) {
                        SettingsItem.CHANGELOG -> {
                            AppInfo.companion.showChangelogDialog(it)
                            // let is inline, so this return leaves onSettingClick itself, and
                            // saveSetting below is skipped for these entries.
                            return
                        }
                        SettingsItem.RATE -> {
                            FeedbackDialogs.showRatingDialog(activity)
                            return
                        }
                        SettingsItem.BETA -> {
                            FeedbackDialogs.showBetaDialog(activity)
                            return
                        }
                        SettingsItem.MORE_FROM_ME -> {
                            FeedbackDialogs.openDeveloperPage(activity)
                            return
                        }
                        SettingsItem.BUG -> {
                            FeedbackDialogs.showBugReportDialog(activity)
                            return
                        }
                        else -> {
                        }
                    }
                    // Only reached for settings not matched above; isEnabled is passed as the row
                    // state holds it.
                    presenter.saveSetting(it, viewModel.setting, viewModel.isEnabled)
                }
            }
        }
        return adapter
    }

    override fun createPresenter() = SettingsPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            recyclerView.addItemDecoration(DividerItemDecoration(it, DividerItemDecoration.VERTICAL))
            // Loading starts only when an activity is present, the same guard as the click
            // handler.
            presenter.loadSettings(it)
        }
    }
}
