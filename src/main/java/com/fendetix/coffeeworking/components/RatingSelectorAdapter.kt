/*
 * Builds a list of selectable grid sections that edits one user's rating and keeps the rating in
 * step with the grids. updateRating rebuilds the list: the subclass adds its sections through
 * onRatingUpdated and addSection, then a section of rateable filterables is appended, preselected
 * from the rating. A single pick in a section is stored as that section's payload and passed to
 * onItemSelected through selectItem. Changes in the filterable section overwrite the rating's
 * filterableList. Both paths create a UserRating for userId on the first edit if none was given.
 */
package com.fendetix.coffeeworking.components

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import com.fendetix.coffeeworking.data.models.place.Filterable
import com.fendetix.coffeeworking.data.models.user.UserRating
import com.fendetix.coffeeworking.ui.add_new_place.rating.BaseSelectableAdapter
import com.fendetix.coffeeworking.util.FilterableLookup
import com.fendetix.coffeeworking.util.GridBinder
import com.fendetix.base.mvp.ObjectAdapter
import com.fendetix.base.mvp.holder.BaseViewHolder

abstract class RatingSelectorAdapter<L : RatingSelectorAdapter.ChangeListener>(
        context: Context,
        private val userId: String,
        rating: UserRating?) : GenericBaseAdapter(context) {
    companion object {
        private const val SECTION_FIRST = 1
        private const val SECTION_SECOND = 2
        private const val SECTION_THIRD = 3
        private const val SECTION_FOURTH = 4
    }

    /**
     * Stays null until a rating is passed in or the first selection creates one.
     */
    var userRating: UserRating? = null
        private set

    var changeListener: L? = null

    /**
     * This runs from the superclass constructor, so onRatingUpdated is called before any subclass
     * properties are initialized.
     */
    init {
        updateRating(rating)
    }

    /**
     * The order matters: clearing drops the old sections, subclass sections go in before the
     * filter section so that it always comes last, and the notify redraws the rebuilt list.
     */
    fun updateRating(rating: UserRating?) {
        userRating = rating
        clear()

        onRatingUpdated()

        add(buildFilterSection(rating))

        notifyDataSetChanged()
    }

    abstract fun onRatingUpdated()

    private fun buildFilterSection(rating: UserRating?): GenericBaseAdapter.TypedNestedListViewModel<Filterable> {
        val section = createSection(SECTION_FOURTH, 3 , FilterableLookup.getRateables(), Filterable.UNKNOWN, null)

        // The map is keyed by name, so of two filterables with the same name the later one wins; a
        // null rating leaves nothing preselected.
        val ratingsMap = HashMap<String, Filterable>()
        if (rating != null) {
            for (filterable in rating.filterableList) {
                ratingsMap[filterable.name] = filterable
            }
        }

        val adapter = section.adapter as BaseSelectableAdapter<Filterable>
        adapter.setSelectionMode(true)
        adapter.replaceSelection(ratingsMap)
        // Replaces the whole filterableList with the current selection rather than merging, so the
        // rating mirrors what is ticked.
        adapter.setOnSelectionChangedListener(object : BaseSelectableAdapter.SelectionChangedListener<Filterable> {
            override fun onSelectionChanged(selected: List<Filterable>) {
                if (userRating == null) {
                    userRating = UserRating(userId)
                }
                userRating?.filterableList = selected as MutableList<Filterable>
            }
        })
        return section
    }

    protected fun <T: BaseSelectableAdapter.Selectable> addSection(viewType: Int, spanCount: Int, data: Array<T>, unknown: T, initialSelected: T?) {
        add(createSection(viewType, spanCount, data, unknown, initialSelected))
    }

    /**
     * The GridLayoutManager lays items out in spanCount columns; for example, 3 for the filter
     * section.
     */
    private fun <T : BaseSelectableAdapter.Selectable> createSection(viewType: Int, spanCount: Int, items: Array<T>, unknown: T, initialSelection: T?): GenericBaseAdapter.TypedNestedListViewModel<T> {
        val adapter = GridBinder.createGridAdapter(context, items, null, initialSelection)
        val section = GenericBaseAdapter.TypedNestedListViewModel(viewType, adapter as ObjectAdapter<out Any, out BaseViewHolder>, GridLayoutManager(context, spanCount), initialSelection)
        adapter.setOnSelectionListener(object : BaseSelectableAdapter.SelectionListener<T> {
            override fun onSelected(item: T?) {
                section.setPayload(item)
                this@RatingSelectorAdapter.selectItem(viewType, item)
            }
        })
        return section
    }

    protected fun <T> selectItem(actionType: Int, item: T) {
        // This guarantees onItemSelected finds a non-null userRating, created for this user if needed.
        if (userRating == null) {
            userRating = UserRating(userId)
        }
        onItemSelected(actionType, item)
    }

    abstract fun <T> onItemSelected(actionType: Int, item: T)

    interface ChangeListener
}
