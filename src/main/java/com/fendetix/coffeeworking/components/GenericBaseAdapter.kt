/*
 * Turns a list of view-model objects into typed rows for a RecyclerView: text, title, nested list,
 * rating, button and separator. getDataViewType maps each item's class to a type number,
 * createHolder inflates the matching data binding and wraps it in a holder, and bindHolder casts
 * both the holder and the item back before calling that holder's bind. The one shared state is the
 * click listener, which is handed to text, title and button holders each time they are bound. The
 * three steps must agree on the type numbers, or the casts in bindHolder throw.
 */
package com.fendetix.coffeeworking.components

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RatingBar
import com.fendetix.base.mvp.ObjectAdapter
import com.fendetix.base.mvp.holder.BaseViewHolder
import com.fendetix.base.mvp.ui.ProgressAdapter
import com.fendetix.coffeeworking.R
import com.fendetix.coffeeworking.databinding.DetailButtonBinding
import com.fendetix.coffeeworking.databinding.DetailNestedListBinding
import com.fendetix.coffeeworking.databinding.DetailRatingBinding
import com.fendetix.coffeeworking.databinding.DetailTextBinding
import com.fendetix.coffeeworking.databinding.DetailTitleBinding
import com.fendetix.coffeeworking.ui.add_new_place.rating.BaseSelectableAdapter

/**
 * Subclasses supply the items and may override createHolder and bindHolder for more row kinds. The
 * built-in types take the numbers 0 to 5, so any added type needs a different number.
 */
abstract class GenericBaseAdapter(context: Context) : ProgressAdapter<Any, RecyclerView.ViewHolder>(context) {

    /**
     * Holders capture this value when they are bound. Setting it later only reaches rows bound
     * after the change.
     */
    private var listener: OnItemClickListener? = null

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int, viewType: Int) {
        // This cast holds because every holder built in createHolder is a BaseViewHolder.
        bindHolder(holder as BaseViewHolder?, position, viewType)
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return createHolder(group, viewType)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * An unknown viewType, such as one returned by super.getDataViewType, yields null here unless
     * a subclass overrides this method.
     */
    protected open fun createHolder(group: ViewGroup?, viewType: Int): BaseViewHolder? {
        when (viewType) {
            TYPE_SEPARATOR -> return createSeparatorHolder(group)
            TYPE_TEXT -> return createTextHolder()
            TYPE_TITLE -> return createTitleHolder()
            TYPE_NESTED_LIST -> return createNestedListHolder()
            TYPE_RATING -> return createRatingHolder()
            TYPE_BUTTON -> return createButtonHolder()
            else -> return null
        }
    }

    /**
     * Only the separator is inflated against the parent group. It has no binding and nothing is
     * bound to it later.
     */
    private fun createSeparatorHolder(group: ViewGroup?): BaseViewHolder {
        val view = inflateView(R.layout.row_detail_separator, group)
        return BaseViewHolder(view)
    }

    private fun createTextHolder(): BaseViewHolder {
        // This is inflated with no parent, so the root's layout_ attributes from the XML are not
        // applied. The same holds for the other binding-based rows.
        val binding = DetailTextBinding.inflate(LayoutInflater.from(context))
        return TextViewHolder(binding)
    }

    private fun createTitleHolder(): BaseViewHolder {
        val binding = DetailTitleBinding.inflate(LayoutInflater.from(context))
        return TitleViewHolder(binding)
    }

    private fun createNestedListHolder(): BaseViewHolder {
        val binding = DetailNestedListBinding.inflate(LayoutInflater.from(context))
        return NestedListViewHolder(binding)
    }

    private fun createRatingHolder(): BaseViewHolder {
        val binding = DetailRatingBinding.inflate(LayoutInflater.from(context))
        return RatingViewHolder(binding)
    }

    private fun createButtonHolder(): BaseViewHolder {
        val binding = DetailButtonBinding.inflate(LayoutInflater.from(context))
        return ButtonViewHolder(binding)
    }

    /**
     * Each branch relies on getDataViewType having picked the type from the same item. For
     * example, a TitleViewModel at position 3 gives type 1, so createHolder built a
     * TitleViewHolder for it. An unknown viewType binds nothing.
     */
    protected open fun bindHolder(holder: BaseViewHolder?, position: Int, viewType: Int) {
        when (viewType) {
            TYPE_SEPARATOR -> {}
            TYPE_TEXT -> {
                val textHolder = holder as TextViewHolder
                val viewModel = getItem(position) as TextViewModel
                textHolder.bind(viewModel, listener)
            }
            TYPE_TITLE -> {
                val titleHolder = holder as TitleViewHolder
                val viewModel = getItem(position) as TitleViewModel
                titleHolder.bind(viewModel, listener)
            }
            TYPE_NESTED_LIST -> {
                val nestedListHolder = holder as NestedListViewHolder
                val viewModel = getItem(position) as NestedListViewModel
                nestedListHolder.bind(viewModel)
            }
            TYPE_RATING -> {
                val ratingHolder = holder as RatingViewHolder
                val viewModel = getItem(position) as RatingViewModel
                ratingHolder.bind(viewModel)
            }
            TYPE_BUTTON -> {
                val buttonHolder = holder as ButtonViewHolder
                val viewModel = getItem(position) as ButtonViewModel
                buttonHolder.bind(viewModel, listener)
            }
        }
    }

    /**
     * A non-null item that is not a BaseViewModel makes this cast throw. A null item fails every
     * is-check and goes to super. A TypedNestedListViewModel matches the NestedListViewModel
     * branch.
     */
    override fun getDataViewType(position: Int): Int {
        val item = getItem(position) as BaseViewModel?
        when (item) {
            is TextViewModel -> return TYPE_TEXT
            is TitleViewModel -> return TYPE_TITLE
            is NestedListViewModel -> return TYPE_NESTED_LIST
            is RatingViewModel -> return TYPE_RATING
            is ButtonViewModel -> return TYPE_BUTTON
            is SeparatorViewModel -> return TYPE_SEPARATOR
            else -> return super.getDataViewType(position)
        }
    }

    class TextViewHolder(private val binding: DetailTextBinding) : BaseViewHolder(binding.root) {
        fun bind(viewModel: TextViewModel, listener: OnItemClickListener?) {
            binding.setItem(viewModel)
            // This is reassigned on every bind because holders are recycled. A mask of 0 leaves
            // the text unlinked.
            binding.textView.autoLinkMask = viewModel.autoLinkMask
            // Holders are reused, so an id of -1 or below must clear any click listener left from
            // an earlier row. Without that, a plain row would fire another row's click.
            if (viewModel.itemId > -1) {
                itemView.setOnClickListener {
                    // adapterPosition is read at click time rather than at bind time, so it
                    // follows later inserts and moves. It can be RecyclerView.NO_POSITION while
                    // the row is being removed.
                    listener?.onItemClick(adapterPosition, viewModel)
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }
    }

    class TitleViewHolder(private val binding: DetailTitleBinding) : BaseViewHolder(binding.root) {
        fun bind(viewModel: TitleViewModel, listener: OnItemClickListener?) {
            binding.setItem(viewModel)
            if (viewModel.itemId > -1) {
                itemView.setOnClickListener {
                    listener?.onItemClick(adapterPosition, viewModel)
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }
    }

    class NestedListViewHolder(private val binding: DetailNestedListBinding) : BaseViewHolder(binding.root) {
        /**
         * Nested list rows only set the binding's item. This adapter attaches no click listener to
         * them, whatever their itemId.
         */
        fun bind(viewModel: NestedListViewModel) {
            binding.setItem(viewModel)
        }
    }

    class RatingViewHolder(private val binding: DetailRatingBinding) : BaseViewHolder(binding.root) {
        /**
         * Rating rows also only set the binding's item and get no click listener from this
         * adapter.
         */
        fun bind(viewModel: RatingViewModel) {
            binding.setItem(viewModel)
        }
    }

    class ButtonViewHolder(private val binding: DetailButtonBinding) : BaseViewHolder(binding.root) {
        fun bind(viewModel: ButtonViewModel, listener: OnItemClickListener?) {
            binding.setItem(viewModel)
            if (viewModel.itemId > -1) {
                itemView.setOnClickListener {
                    listener?.onItemClick(adapterPosition, viewModel)
                }
            } else {
                itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * The primary constructor defaults itemId to -1, which means not clickable, and autoLinkMask
     * to 0.
     */
    class TextViewModel(
            itemId: Int = -1,
            // Text to be shown
            val text: CharSequence,
            // Icon to be shown
            @DrawableRes val iconRes: Int,
            @DrawableRes val endIconRes: Int,
            // link mask to be applied to this text view. Use this to enable linkify
            val autoLinkMask: Int = 0
    ) : BaseViewModel(itemId) {

        // The itemId is required if the item is clickable
        constructor(itemId: Int, text: CharSequence, @DrawableRes iconRes: Int) : this(itemId, text, iconRes, 0)

        /**
         * The result is not clickable, with no icon, end icon or link mask, because every value
         * falls back to -1 or 0.
         */
        constructor(text: CharSequence) : this(text, 0, 0)

        /**
         * endIconRes is always 0 here, and the itemId of -1 makes the row not clickable.
         */
        constructor(text: CharSequence, @DrawableRes iconRes: Int, autoLinkMask: Int) : this(-1, text, iconRes, 0, autoLinkMask)

        /**
         * Returns the itemId, so the same number serves as both the click id and the type.
         */
        fun getType(): Int = itemId
    }

    /**
     * For text, title and button rows, an itemId above -1 makes the row clickable.
     */
    open class BaseViewModel(val itemId: Int)

    // A view model with nested list
    class TypedNestedListViewModel<T : BaseSelectableAdapter.Selectable>(
            itemId: Int,
            adapter: ObjectAdapter<out Any, out BaseViewHolder>,
            layoutManager: RecyclerView.LayoutManager,
            payload: T?
            )
        : NestedListViewModel(itemId, adapter, layoutManager) {
        // object to hold generic information associated with this object
        private var payload: T? = payload

        /**
         * Replaces the stored payload. Null is accepted.
         */
        fun setPayload(payload: T?) {
            this.payload = payload
        }
    }

    /**
     * A RecyclerView rejects a layout manager already attached to another RecyclerView. Each
     * instance therefore needs its own layoutManager.
     */
    open class NestedListViewModel(
            itemId: Int,
            val adapter: ObjectAdapter<out Any, out BaseViewHolder>,
            val layoutManager: RecyclerView.LayoutManager
    ) : BaseViewModel(itemId)

    /**
     * rating is mutable, so the stored value can be updated after the model is built.
     */
    class RatingViewModel(
            itemId: Int,
            var rating: Float,
            val listener: RatingBar.OnRatingBarChangeListener?
    ) : BaseViewModel(itemId)

    class TitleViewModel : BaseViewModel {

        val text: CharSequence

        // The itemId is required if the item is clickable
        constructor(itemId: Int, text: CharSequence) : super(itemId) {
            this.text = text
        }

        /**
         * With an itemId of -1, a title built here is never clickable.
         */
        constructor(text: CharSequence) : super(-1) {
            this.text = text
        }
    }

    /**
     * A button reports clicks only when its itemId is above -1.
     */
    class ButtonViewModel(itemId: Int, val text: CharSequence) : BaseViewModel(itemId)

    /**
     * Its fixed id of -1 and the empty branch in bindHolder mean a separator is never bound or
     * clickable.
     */
    class SeparatorViewModel : BaseViewModel(-1)

    /**
     * Implementers must supply all three overloads. The one called is chosen by the static type of
     * the view model in each holder's bind.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, viewModel: TextViewModel)

        fun onItemClick(position: Int, viewModel: TitleViewModel)

        fun onItemClick(position: Int, viewModel: ButtonViewModel)
    }

    companion object {
        /**
         * These numbers are private, so getDataViewType, createHolder and bindHolder must keep
         * using the same constants to stay in agreement.
         */
        private const val TYPE_TEXT = 0
        private const val TYPE_TITLE = 1
        private const val TYPE_NESTED_LIST = 2
        private const val TYPE_RATING = 3
        private const val TYPE_BUTTON = 4
        private const val TYPE_SEPARATOR = 5
    }
}
