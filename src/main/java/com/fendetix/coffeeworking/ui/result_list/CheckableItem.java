/*
 * Pairs a value with a mutable checked flag and a label, so a checkbox list can track selection
 * without changing the value itself; checked starts false.
 */
package com.fendetix.coffeeworking.ui.result_list;

import android.content.Context;
import android.widget.CheckBox;

public abstract class CheckableItem<T> {
	private final T item;
	private boolean checked;

	public CheckableItem(T item) {
		this.item = item;
	}

	public abstract CharSequence getLabel(Context context);

	/**
	 * Override to append icons or other spannables to the checkbox label
	 *
	 */
	public CharSequence buildLabel(Context context, CheckBox checkbox) {
		return getLabel(context);
	}

	public T getItem() {
		return item;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
