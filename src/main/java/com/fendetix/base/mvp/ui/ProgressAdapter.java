package com.fendetix.base.mvp.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fendetix.base.R;
import com.fendetix.base.mvp.ObjectAdapter;

import java.util.Collection;

/**
 * A null entry is the loading row, with view type -1; add and addAll keep real items in front of a
 * trailing loading row.
 */
public abstract class ProgressAdapter<O, VH extends RecyclerView.ViewHolder> extends ObjectAdapter<O, RecyclerView.ViewHolder> {

    public ProgressAdapter(final Context context) {
        super(context);
    }

    /**
     * Special view holder where view type is not the same as item view type, view holder must
     * be created prior to binding it in creating a data view or loading view
     * @param viewType
     * @return ViewHolder, either the loading, or providing data view
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // View type -1 is reserved for the loading row.
        if(-1 == viewType) {
            final View view = inflateView(R.layout.rr_row_spinner, parent);
            return new ProgressViewHolder(view);
        }
        // Allow implementation to create its own view holder.
        return createItemViewHolder(parent, viewType);
    }

     /**
      * Create a view holder where the viewtype is different from that of the item view type
      * @param parent view
      * @param viewType view's type
      * @return view holder to be created
      */
     protected abstract VH createItemViewHolder(final ViewGroup parent, final int viewType);

     @Override
     public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
         int viewType = getItemViewType(position);
         if(viewType != -1) {
             // Unchecked cast: any non -1 type was created by createItemViewHolder, so the holder
             // is a VH.
             bindItemViewHolder((VH) holder, position, viewType);
         }
         // Progress views have no data to bind.
     }

    /**
     * Bind the view holder when the view holdler is for data
     * @param holder view holder
     * @param position position being bound
     * @param viewType view type
     */
    protected abstract void bindItemViewHolder(VH holder, int position, int viewType);

     @Override
     public final int getItemViewType(int position) {
         // Null is never a data item, because add and insertItem reject it.
         if(getItem(position) ==null)
             return -1;
         // other view types
         return getDataViewType(position);
     }

    /**
     * Return the view type being used by this view at type position
     * @param position the position of the item
     * @return a view type, can be of any value except -1, as -1 is reserved for progress views
     */
    protected int getDataViewType(final int position) {
        // The default from RecyclerView.Adapter is 0 for every position.
        return super.getItemViewType(position);
    }

    /**
      * Set if loading
      * @param loading true if loading, false otherwise
      */
     public void setLoading(boolean loading) {
         // Repeat calls do nothing: a loading row is added only if the last row isn't one and
         // removed only if it is.
         final int size = getItemCount();
         if(size > 0) {
             if (loading && getItemViewType(size - 1) != -1) {
                 addLoadingItem();
             } else if (!loading && getItemViewType(size - 1) == -1) {
                 removeItem(size - 1);
             }
         }else {
             if(loading) {
                 addLoadingItem();
             }
         }
     }

    /**
     * Add the loading item
     */
    protected void addLoadingItem(){
        // Goes through the base add, because this class's add throws on null.
        super.add(null);
    }

    /**
     * Add an item to this view
     * @param item to add
     */
     @Override
     public void add(final O item) {
         if(item == null) {
             throw new RuntimeException("Progress loader uses null as it's value, don't insert null here");
         }
         int size = getItemCount();
         // Inserts before a trailing loading row so it stays last: [a, null] plus c becomes [a, c,
         // null].
         if(size > 0 && getItemViewType(size-1) == -1) {
             super.insertItem(getItemCount() - 1, item);
         }else {
             super.add(item);
         }
     }

     /**
      * Add a collection of items to the list before loading
      * @param objects collection to add
      */
     @Override
     public void addAll(final Collection<O> objects) {
         int size = getItemCount();
         if(size > 0 && getItemViewType(size-1) == -1) {
             // Same as add: a collection goes in before the loading row, at size - 1.
             super.addAllAt(size-1, objects);
         }else {
             super.addAll(objects);
         }
     }

     /**
      * Insert an item at a particualr index
      * @param index location to add item
      * @param item item to add
      */
     @Override
     public void insertItem(int index, O item) {
          // The index is not shifted for a loading row, so inserting at the end goes after it.
          if(item == null) {
              throw new RuntimeException("Progress loader uses null as it's value, don't insert null here");
          }
          super.insertItem(index, item);
     }

    /**
     * Empty state of the data set
     * @return true if the data set holds no entries
     */
    @Override
    public boolean isEmpty() {
        // Counts the loading row, so a list holding only the spinner is not empty.
        return getItems().isEmpty();
    }
 }
