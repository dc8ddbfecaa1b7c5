/*
 * Shows a place's details in the list provided by the base MVP fragment, with a header inflated
 * into the host activity's collapsing toolbar. onViewCreated reads the title and id arguments and
 * asks the presenter to load the place; the presenter then answers through showPlace, showBookmark
 * and showDetails. The options menu offers sharing and a bookmark spinner. While the user is
 * signed out, touching the spinner asks for sign-in, and onActivityResult reopens the spinner or
 * refreshes the rating once login succeeds. A one-time tutorial lays a tap-capturing overlay over
 * the content, prompts row after row, then removes the overlay and stores a shown flag.
 */
package com.fendetix.coffeeworking.ui.place_details

import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.Toast
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.fendetix.base.mvp.ui.ProgressAdapter
import com.fendetix.base.mvp.util.IntentHelper
import com.fendetix.coffeeworking.R
import com.fendetix.coffeeworking.components.GenericBaseAdapter
import com.fendetix.coffeeworking.components.GenericBaseAdapter.ButtonViewModel
import com.fendetix.coffeeworking.components.GenericBaseAdapter.NestedListViewModel
import com.fendetix.coffeeworking.components.GenericBaseAdapter.TextViewModel
import com.fendetix.coffeeworking.components.GenericBaseAdapter.TitleViewModel
import com.fendetix.coffeeworking.components.TutorialStep
import com.fendetix.coffeeworking.data.AppSettings
import com.fendetix.coffeeworking.data.PlaceRepository
import com.fendetix.coffeeworking.data.models.Bookmark
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel
import com.fendetix.coffeeworking.data.models.user.UserRating
import com.fendetix.coffeeworking.databinding.PlaceImagesBinding
import com.fendetix.coffeeworking.ui.base.BaseMvpFragment
import com.fendetix.coffeeworking.util.AppInfo
import com.fendetix.coffeeworking.util.PromptDisplayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

open class PlaceDetailsFragment : BaseMvpFragment<PlaceDetailsView, PlaceDetailsPresenter, PlaceDetailsAdapter, Any>(), PlaceDetailsView {

    private lateinit var headingBinding: PlaceImagesBinding

    private lateinit var bookmarkMenuItem: MenuItem

    /**
     * The base class expects generic types, so the concrete presenter and adapter are built by
     * typed factories.
     */
    override fun createPresenter(): PlaceDetailsPresenter = newPresenter()

    override fun createAdapter(): PlaceDetailsAdapter = newAdapter()

    companion object {

        // These keys are expected in the fragment arguments; the id is passed to
        // presenter.loadPlace.
        val TITLE_KEY = "PLACE_TITLE"

        val ID_KEY = "PLACE_ID"

        // The two request codes let onActivityResult tell a login started from the rating action
        // apart from one started from the bookmark spinner.
        private val LOGIN_REQUEST_CODE = 1002

        var SPINNER_REQUEST_CODE = 1003
            private set
    }

    protected fun newAdapter(): PlaceDetailsAdapter {
        val adapter = PlaceDetailsAdapter(context!!)
        // Row taps are dispatched by itemId: text item 0 expands or collapses the section below
        // it, text item 3 opens directions, button 2 opens the rating dialog, and every other id
        // is ignored.
        adapter.setOnItemClickListener(object : GenericBaseAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, viewModel: TitleViewModel) {
            }

            override fun onItemClick(position: Int, viewModel: TextViewModel) {
                when (viewModel.itemId) {

                    0 -> toggleSectionBelow(position)

                    3 -> openDirections()

                }
            }

            override fun onItemClick(position: Int, viewModel: ButtonViewModel) {
                when (viewModel.itemId) {

                    2 -> showUserRating()

                }
            }
        })
        return adapter
    }

    open fun newPresenter(): PlaceDetailsPresenter {
        return PlaceDetailsPresenter()
    }

    /**
     * The presenter's map URL is used when it is non-empty; otherwise a directions URL is built
     * from the place coordinates, which must then be non-null.
     */
    private fun openDirections() {
        val mapUrl = presenter.getMapUrl()
        val uri = if (TextUtils.isEmpty(mapUrl))
            "http://maps.google.com/maps?daddr=" + presenter.getPlace().latLng!!.lat + "," + presenter.getPlace().latLng!!.lng
        else
            mapUrl
        startActivity(IntentHelper.createViewIntent(uri))
    }

    override fun showBookmark(type: Bookmark.Type) {
        // Before onCreateOptionsMenu has created the spinner this does nothing. Spinner indexes
        // 0–2 must match the order of Bookmark.Type.values() given to BookmarkAdapter.
        val spinner = bookmarkSpinner
        if (spinner != null) {
            when (type) {
                Bookmark.Type.UNKNOWN      -> spinner.setSelection(0)

                Bookmark.Type.WANT_TO_GO   -> spinner.setSelection(1)

                Bookmark.Type.FAVOURITE    -> spinner.setSelection(2)

            }
            spinner.onItemSelectedListener = BookmarkItemSelectedListener(spinner, this, type)
        }
    }

    override fun showUserRating() {
        // A signed-out user gets the sign-in prompt with LOGIN_REQUEST_CODE instead, and a
        // successful result refreshes the rating in onActivityResult.
        if (PlaceRepository.isSignedIn()) {
            RatingDialog(activity!!).setRating(presenter.userRating)
                    .setListener(
                            RatingDialog.OnRatingSubmitListener(
                                    fun(userRating: UserRating) {
                                        presenter.saveRating(userRating)
                                    }))
                    .show()
        } else {
            AppInfo.companion.promptSignIn(this, LOGIN_REQUEST_CODE)
        }
    }

    // Toggles the expandable section shown right below the tapped row
    private fun toggleSectionBelow(position: Int) {
        if (adapter.itemCount > position + 1) {
            val hoursSection = presenter.getHoursSection()
            if (hoursSection != null) {
                val item = adapter.getItem(position + 1)
                if (item is NestedListViewModel && item.itemId == hoursSection.itemId) {
                    adapter.removeItem(position + 1)
                } else {
                    adapter.insertItem(position + 1, hoursSection)
                }
            }
        }
    }

    override fun getLoadingText(): String = getString(R.string.progress_place_details)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity != null) {
            // With no arguments there is nothing to load, so the user sees a message and the
            // activity closes.
            if (arguments != null) {
                if (arguments!!.containsKey(TITLE_KEY)) {
                    activity.setTitle(arguments!!.getString(TITLE_KEY))
                }
                // headingBinding is assigned only here, so showPlace must not run before this
                // point or the lateinit access throws. The cast assumes the host is
                // PlaceDetailsActivity.
                headingBinding = DataBindingUtil
                        .inflate(
                                LayoutInflater.from(activity),
                                R.layout.view_place_details_header,
                                null,
                                false
                        )
                (activity as PlaceDetailsActivity).addCollapsingToolbarViewAt(headingBinding.root, 0)

                presenter.loadPlace(this, arguments!!.getString(ID_KEY))
                // The options menu is enabled only after loading starts, so the presenter already
                // exists when onCreateOptionsMenu calls updateBookmarkState.
                setHasOptionsMenu(true)
            } else {
                Toast.makeText(activity, "No info supplied", Toast.LENGTH_SHORT).show()
                activity.finish()
            }
        }
    }

    override fun onCreateOptionsMenu(
            menu: Menu,
            inflater: MenuInflater
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.details, menu)

        // The spinner lists every Bookmark.Type in declared order. Its touch listener intercepts
        // touches while the user is signed out, and updateBookmarkState runs last because the
        // spinner must exist first.
        bookmarkMenuItem = menu.findItem(R.id.action_bookmark)
        val bookmarkAdapter = BookmarkAdapter(activity!!, R.layout.row_bookmark,
                Bookmark.Type.values().toList())
        bookmarkSpinner = (bookmarkMenuItem.actionView as Spinner).apply { adapter = bookmarkAdapter }
        bookmarkSpinner?.setOnTouchListener(LoginPromptTouchListener(this))
        presenter.updateBookmarkState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_share -> {
                sharePlace()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun sharePlace() {
        // Sharing is skipped silently when the presenter has no map URL.
        val mapUrl = presenter.getMapUrl()
        if (!TextUtils.isEmpty(mapUrl)) {
            startActivity(
                    IntentHelper.createShareIntent(activity, null, mapUrl, "text/plain")
            )
        }
    }

    override fun showPlace(place: PlaceViewModel, rating: UserRating?) {
        headingBinding.setPlace(place)
    }

    /**
     * The event is always reported as consumed; when the base class did not handle it, the
     * activity finishes with its shared-element transition.
     */
    override fun onBackPressed(): Boolean {
        val result = super.onBackPressed()
        if (!result) {
            activity?.let { it.supportFinishAfterTransition() }
        }
        return true
    }


    /**
     * Blocks spinner touches while the user is signed out and shows at most one sign-in prompt
     * until a dialog button resets the flag. When the user is signed in it returns false, so the
     * spinner handles touches as usual.
     */
    class LoginPromptTouchListener(private val fragment: PlaceDetailsFragment) : View.OnTouchListener {
        private var loginPromptShown = false

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (!PlaceRepository.isSignedIn()) {
                if (!loginPromptShown) {
                    loginPromptShown = true
                    AppInfo.companion.promptSignInWithListener(fragment, SPINNER_REQUEST_CODE,
                            R.string.dialog_login_bookmark_text, LoginPromptClickListener(this))
                }
                return true
            }
            return false
        }

        class LoginPromptClickListener(private val touchListener: LoginPromptTouchListener) :
                DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                // Any dialog button clears the flag, whatever which holds, so the next touch can
                // prompt again.
                touchListener.loginPromptShown = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                presenter.refreshUserRating()
            }
        } else if (requestCode == SPINNER_REQUEST_CODE) {
            // After a login started from the spinner succeeds, the spinner is opened
            // programmatically so the user can finish choosing a bookmark.
            if (resultCode == android.app.Activity.RESULT_OK) {
                bookmarkSpinner?.performClick()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private var bookmarkSpinner: Spinner? = null

    override fun showDetails(tutorialItems: LinkedHashMap<Int, TutorialStep>) {
        // The tutorial runs once per install, as recorded by the flag that removeTapCaptureOverlay
        // sets.
        if (AppSettings.Companion.isPlaceDetailsTutorialShown(activity!!)) {
            return
        }

        // The steps run on the main thread after 100 ms, unless the view is destroyed first. They
        // look up rows by child index.
        tutorialTimer = Observable.timer(100, java.util.concurrent.TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(it: Long) {
                        // With no steps, no overlay is added and the shown flag is not set, so a
                        // later call can still run the tutorial.
                        if (tutorialItems.isEmpty()) {
                            return
                        }

                        addTapCaptureOverlay()

                        showNextTutorial(tutorialItems)
                    }
                })
    }

    /**
     * Kept so onDestroyView can cancel a pending start.
     */
    private var tutorialTimer: Disposable? = null

    private var tapCaptureView: View? = null

    /**
     * The overlay goes into the activity's content_frame, which must exist, and it absorbs taps
     * while prompts are shown.
     */
    private fun addTapCaptureOverlay() {
        tapCaptureView = layoutInflater.inflate(R.layout.view_tap_capture, null)
        val contentView = activity?.findViewById<FrameLayout>(R.id.content_frame)
        contentView!!.addView(tapCaptureView)
    }

    private fun removeTapCaptureOverlay() {
        if (tapCaptureView != null) {
            val contentView = activity?.findViewById<FrameLayout>(R.id.content_frame)
            contentView!!.removeView(tapCaptureView)
        }
        // The flag is set even when no overlay was added.
        AppSettings.Companion.setPlaceDetailsTutorialShown(activity!!, true)
    }

    // Shows the tutorial prompts one after another, consuming the map as it goes
    private fun showNextTutorial(tutorialItems: LinkedHashMap<Int, TutorialStep>) {
        val childIndex = tutorialItems.keys.first()

        val rowView = recyclerView.getChildAt(childIndex)

        val tutorial = tutorialItems.get(childIndex)!!

        tutorialItems.remove(childIndex)

        if (rowView != null) {
            PromptDisplayer.showPrompt(activity!!, rowView, tutorial, object : PromptDisplayer
            .DismissCallback {
                override fun onDismiss() {
                    if (!tutorialItems.isEmpty()) {
                        showNextTutorial(tutorialItems)
                    } else {
                        removeTapCaptureOverlay()
                    }
                }
            })
        } else {
            if (!tutorialItems.isEmpty()) {
                showNextTutorial(tutorialItems)
            } else {
                removeTapCaptureOverlay()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_place_details

    override fun onDestroyView() {
        // Disposing stops a pending timer from starting the tutorial against a destroyed view; a
        // prompt already on screen is not touched here.
        tutorialTimer?.dispose()
        super.onDestroyView()
    }

    class BookmarkItemSelectedListener(private val spinner: Spinner,
            private val fragment: PlaceDetailsFragment,
            private val type: Bookmark.Type) : AdapterView.OnItemSelectedListener {
        /**
         * The presenter gets the spinner's current selectedItem rather than a value derived from
         * position.
         */
        override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
        ) = (fragment.getPresenter().setBookmark(spinner.selectedItem as Bookmark.Type))

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

}
