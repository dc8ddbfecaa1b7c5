/*
 * Adapts a mixed list of SettingsItemState objects and SeparatorItem markers into switch rows and
 * plain separator rows. getDataViewType picks the row type from each item's class, and creation
 * and binding branch on that type. Items of any other class get the base adapter's type. One click
 * listener per setting row is shared by the switch and the row root. At click time it reads the
 * item at the holder's current adapter position and forwards it to onSettingClickListener, which
 * the owner sets.
 */
package com.fendetix.settings.adapter

import android.content.Context
import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendetix.base.mvp.holder.BaseViewHolder
import com.fendetix.base.mvp.ui.ProgressAdapter
import com.fendetix.coffeeworking.R
import com.fendetix.coffeeworking.databinding.SettingsSwitchBinding
import com.fendetix.coffeeworking.ui.settings.SettingsItemState

class SettingsAdapter(context: Context?) : ProgressAdapter<Any, BaseViewHolder>(context) {

    companion object {
        /**
         * Type codes from getDataViewType; createItemViewHolder and bindItemViewHolder match on
         * them.
         */
        private val TYPE_SETTING = 1

        private val TYPE_SEPARATOR = 2
    }

    var onSettingClickListener: OnSettingClickListener? = null

    override fun bindItemViewHolder(holder: BaseViewHolder?, position: Int, viewType: Int) {
        // Separator rows have a fixed layout and need no binding.
        if (viewType == TYPE_SETTING) {
            holder as SettingsItemViewHolder
            val item = getItem(position) as SettingsItemState
            holder.bind(item)
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder? {
        if (viewType == TYPE_SETTING) {
            return createSettingViewHolder(parent)
        }
        else if (viewType == TYPE_SEPARATOR) {
            return createSeparatorViewHolder(parent)
        }
        // Any view type other than the two above gets no holder from this adapter.
        return null
    }

    private fun createSeparatorViewHolder(group: ViewGroup): BaseViewHolder {
        val view = inflateView(R.layout.row_setting_separator, group)
        return BaseViewHolder(view)
    }

    fun createSettingViewHolder(parent: ViewGroup): BaseViewHolder {
        // attachToParent is false because the RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<SettingsSwitchBinding>(LayoutInflater.from(context), R.layout.row_setting, parent, false)

        val holder = SettingsItemViewHolder(binding)

        // Both the switch and the whole row report the tapped setting
        val listener = object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (onSettingClickListener != null) {
                    // Position is read when the click happens, not when the holder is created,
                    // because a holder is reused for different items.
                    val position = holder.adapterPosition
                    val viewModel = getItem(position) as SettingsItemState
                    onSettingClickListener!!.onSettingClick(viewModel)
                }
            }

        }
        binding.switchView.setOnClickListener(listener)
        binding.root.setOnClickListener(listener)

        return holder
    }

    override fun getDataViewType(position: Int): Int {
        val item = getItem(position)
        if (item is SettingsItemState) {
            return TYPE_SETTING
        } else if (item is SeparatorItem) {
            return TYPE_SEPARATOR
        }
        // Items that are neither settings nor separators fall back to the base adapter's view
        // type.
        return super.getDataViewType(position)
    }

    interface OnSettingClickListener {
        fun onSettingClick(viewModel: SettingsItemState)
    }

    /**
     * An empty marker class: separators are recognised only by their type.
     */
    class SeparatorItem
}
