package com.fendetix.coffeeworking.components;

import a.d.j.b_2;
import a.d.o;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ResultListView {

	/**
	 * Emits the trimmed text on every edit, so changing only leading or trailing whitespace emits
	 * the same string again. The listener is never removed.
	 */
	public static o<String> textChanges(EditText view) {
		b_2<String> subject = b_2.a();
		view.addTextChangedListener(new TextWatcher(){
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				subject.onNext(s.toString().trim());
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable s) {}
		});

		return subject;
	}

}
