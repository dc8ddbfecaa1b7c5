package com.fendetix.base.mvp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of all adapters, contains convenience methods needed to handle the data being managed 
 */
 public abstract class ObjectAdapter<O, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

     private final Context context;
     private final List<O> items = new ArrayList<>();
     private boolean ready = true;

     public ObjectAdapter(final Context context) {
         this.context = context;
     }

     protected Context getContext() {
         return context;
     }

     /**
      * Utility method for quickly inflating a view
      * @param layoutID the layout resource id
      * @param parent the parent of the view
      * @return root view for inflated layout
      */
     protected View inflateView(int layoutID, final ViewGroup parent) {
         return LayoutInflater.from(getContext()).inflate(layoutID, parent, false);
     }


     /**
      * Adds an item to the data store
      * @param item to add
      */
     public void add(final O item) {
         // Capturing the count before the add makes it the new item's position: with 3 items, the
         // item lands at index 3 and index 3 is notified.
         final int size = getItemCount();
         items.add(item);
         notifyItemInserted(size);
     }

     /**
      * add a collection of items
      * @param objects to add
      */
     public void addAll(final Collection<O> objects) {
         items.addAll(objects);
         // Uses a whole-set notification, so every visible row rebinds even though items are only
         // appended.
         notifyDataSetChanged();
     }

     /**
      * Get an item
      * @param position  the item to return
      * @return item from data set
      */
     public O getItem(int position) {
         return items.get(position);
     }

 	  /**
 	   * Number of items in the adapter
 	   * @return count
 	   */
 	  @Override
 	  public int getItemCount() {
 	      return items.size();
 	  }
 
     /**
      * Remove a item, notify changes
      * @param index to remove
      */
     public void removeItem(int index) {
         // The removal happens before the notify, so an out-of-range index throws and no
         // notification is sent.
         items.remove(index);
         notifyItemRemoved(index);
     }

     /**
      * Insert a item at a particular position
      * @param index index to insert at
      * @param item item to insert
      */
     public void insertItem(int index, final O item) {
         items.add(index, item);
         notifyItemInserted(index);
     }

     /**
      * Clear out the data set
      */
     public void clear() {
         items.clear();
         notifyDataSetChanged();
     }

     /**
      * Query the objects we're presenting
      */
     public List<O> getItems() {
         // Returns the backing list itself; changes made through it send no adapter notifications.
         return items;
     }

     /**
      * Notifies a range starting at index: inserting 3 objects at index 2 reports positions 2 to 4
      * as inserted.
      */
     public void addAllAt(final int index, final Collection<O> objects) {
     	items.addAll(index, objects);
        notifyItemRangeInserted(index, objects.size());
     }

     /**
      * Query to check if no items are available
      * @return true if no items are present
      */
     public boolean isEmpty() {
         return getItemCount() == 0;
     }

     /**
      * Update/Insert a collection of items
     * @param items to update or insert
     */
    public void upsertAll(final Collection<O> items) {
        for(O o : items) {
            upsert(o);
        }
    }

    /**
     * Update a item at an index
     * @param index index to update
     * @param item item to update
     */
    public void setItem(int index, final O item) {
        getItems().set(index, item);
        notifyItemChanged(index);
    }

    /**
     * Update/insert an item
     * @param object to update
     */
    public void upsert(final O object) {
        // Matching uses O's equals, and only the first match is replaced; with no match the object
        // is appended through add.
        final int index = getItems().indexOf(object);
        if(index > -1) {
            setItem(index, object);
        }else {
            add(object);
        }
    }
}
