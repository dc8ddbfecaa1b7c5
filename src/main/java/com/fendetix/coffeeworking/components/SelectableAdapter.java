package com.fendetix.coffeeworking.components;

import android.content.Context;

import com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An adapter that supports selecting items.
 * Each item is represented by an unique key K and an item of type T.
 *
 * @param <K>                               Key.
 * @param <T>                               Item.
 */
public abstract class SelectableAdapter<K, T> extends SearchAdapter {
    private Map<K, T> selectedItems = new HashMap<>();
    private boolean selectionMode;

    public SelectableAdapter(Context context) {
        super(context);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;

        // Turning selection mode off also clears the selection and refreshes the list.
        if (!selectionMode)
            clearSelection();
    }

    /**
     * Toggle selection of an item.
     */
    protected void toggleSelection(K key, T item) {
        // Keys match by equals and hashCode. Removing the last selected key calls
        // onSelectionEmpty. Toggling does not refresh the list.
        if (selectedItems.containsKey(key)) {
            selectedItems.remove(key);

            if (selectedItems.isEmpty())
                onSelectionEmpty();
        } else
            selectedItems.put(key, item);
    }

    /**
     * Checks if the item is selected
     */
    protected boolean isSelected(String key) {
        return selectedItems.containsKey(key);
    }

    /**
     * Replaces your current item selection with the given items.
     */
    protected void replaceSelection(Map<K, T> items) {
        selectedItems.clear();
        // A null map makes putAll throw before the refresh, after the old selection has already
        // been cleared.
        selectedItems.putAll(items);
        notifyDataSetChanged();
    }

    /**
     * @return <code>true</code> if selection mode is on, <code>false</code> otherwise
     */
    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Returns the selected items or an empty list.
     *
     * @return List of selected items or an empty list.
     */
    public List<T> getSelectedItems() {
        // Returns a new list on each call, in HashMap order rather than selection order.
        return new ArrayList<>(selectedItems.values());
    }

    public boolean hasSelectedItems() {
        return !selectedItems.isEmpty();
    }

    /**
     * Clear selected items.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Called when all items have been unselected.
     */
    protected void onSelectionEmpty() {
    }
}
