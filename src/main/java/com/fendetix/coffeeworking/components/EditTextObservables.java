/*
 * Turns an EditText's edits into an Observable of trimmed strings: a TextWatcher added to the view
 * pushes each changed text into a PublishSubject, which is returned.
 */
package com.fendetix.coffeeworking.components;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextObservables {

	public static Observable<String> textChanges(EditText view) {
		// A PublishSubject replays nothing, so a subscriber sees only edits made after it
		// subscribes and never the text already in the view.
		PublishSubject<String> subject = PublishSubject.create();
		view.addTextChangedListener(new TextWatcher(){
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming means "  ab " emits "ab", so an edit that only adds outer spaces emits
				// the same string again.
				subject.onNext(s.toString().trim());
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable s) {}
		});

		return subject;
	}

}
