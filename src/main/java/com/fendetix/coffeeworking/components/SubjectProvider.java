package com.fendetix.coffeeworking.components;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Lets callers reach an implementer's BehaviorSubject typed by T.
 */
public interface SubjectProvider<T> {

	BehaviorSubject<T> getSubject();

}
