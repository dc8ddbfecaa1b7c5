/*
 * Shows a list of selectable label rows with two selection behaviours, chosen by the inherited
 * isSelectionMode flag. In selection mode, a tap toggles the item by its key through the base
 * SelectableAdapter, and the change listener receives the full selected list. Otherwise the
 * adapter keeps one selected position itself and reports the tapped item, or null, to the
 * selection listener. Both holder factory hooks lead to createSelectableViewHolder, which inflates
 * the row and installs the click handler. bindHolder then sets each row's selected state from
 * whichever record the current mode uses.
 */
package com.fendetix.coffeeworking.ui.add_new_place.rating

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendetix.base.mvp.holder.BaseViewHolder
import com.fendetix.coffeeworking.R
import com.fendetix.coffeeworking.components.SelectableAdapter
import com.fendetix.coffeeworking.databinding.SelectableLabelBinding

open class BaseSelectableAdapter<T : BaseSelectableAdapter.Selectable>(context: Context) :
        SelectableAdapter<String, T>(context) {

    /**
     * Holds the single selected row in non-selection mode, with -1 meaning none; selection mode
     * keeps its own key-based state in the base class instead.
     */
    private var selectedPosition: Int = -1

    private var selectionChangedListener: SelectionChangedListener<T>? = null

    private var selectionListener: SelectionListener<T>? = null


    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            createSelectableViewHolder(parent, viewType)

    override fun createHolderForType(parent: ViewGroup, viewType: Int): BaseViewHolder =
            createSelectableViewHolder(parent, viewType)

    protected open fun createSelectableViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val binding = DataBindingUtil.inflate<SelectableLabelBinding>(LayoutInflater.from(context),
                R.layout.row_selectable, parent, false)
        val holder = SelectableViewHolder(binding)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The position is read at click time, not captured at creation, because a recycled
                // or moved holder can stand for a different row by then.
                val pos = holder.getAdapterPosition()

                if (isSelectionMode) {
                    val selectable = getItem(pos) as T
                    toggleSelection(selectable.getKey(), selectable)
                    notifyItemChanged(pos)
                    selectionChangedListener?.let {
                        it.onSelectionChanged(getSelectedItems())
                    }
                } else {
                    toggleSelection(pos)
                }
            }
        })
        return holder
    }

    // Single selection: tapping the selected row again clears the selection
    private fun toggleSelection(position: Int) {
        val previousSelection: Int = selectedPosition
        // For example, if row 2 is selected, tapping 2 sets -1 and tapping 4 sets 4; in both cases
        // row 2 is redrawn below to lose its highlight.
        selectedPosition = if (previousSelection == position) -1 else position
        if (previousSelection >= 0) {
            notifyItemChanged(previousSelection)
        }
        // The two values are equal only when nothing was selected and position is -1, so that tap
        // causes no redraw and no callback.
        if (previousSelection != selectedPosition) {
            if (selectedPosition >= 0) {
                notifyItemChanged(position)
                selectionListener?.let {
                    it.onSelected(getItem(selectedPosition) as T)
                }
            } else {
                selectionListener?.let {
                    it.onSelected(null)
                }
            }
        }
    }

    override fun bindHolder(holder: BaseViewHolder, position: Int, viewType: Int) {
        var selectableViewHolder: SelectableViewHolder = holder as SelectableViewHolder
        val selectable = getItem(position) as Selectable
        // The highlight comes from the key set in selection mode and from selectedPosition
        // otherwise, so switching modes changes which record decides it.
        selectableViewHolder.bind(selectable, position,
                if (isSelectionMode) isSelected(selectable.getKey()) else isSelected(position))
    }

    private fun isSelected(position: Int): Boolean {
        return selectedPosition == position
    }

    /**
     * This goes through toggleSelection, so passing the item that is already selected clears it;
     * an item not found in items is ignored.
     */
    fun selectItem(selected: T) {
        val index = items.indexOf(selected)
        if (index > -1) {
            toggleSelection(index)
        }
    }

    fun setOnSelectionChangedListener(onSelectionChangedListener: SelectionChangedListener<T>) {
        selectionChangedListener = onSelectionChangedListener
    }

    fun setOnSelectionListener(onSelectionListener: SelectionListener<T>) {
        selectionListener = onSelectionListener
    }

    interface Selectable {

        fun getKey(): String

        fun getSelectableLabelResId(): Int
    }

    interface SelectionChangedListener<in T> {
        fun onSelectionChanged(selectedItems: List<T>)
    }

    interface SelectionListener<in T> {
        fun onSelected(selected: T?)
    }

    /**
     * The holder binds the item and its position into the layout and uses the view's selected
     * state for the highlight.
     */
    class SelectableViewHolder(private val binding: SelectableLabelBinding) : BaseViewHolder(binding.root) {

        fun bind(viewModel: Selectable, position: Int, isSelected: Boolean) {
            binding.setItem(viewModel)
            binding.setPosition(position)
            itemView.isSelected = isSelected
        }

    }
}
