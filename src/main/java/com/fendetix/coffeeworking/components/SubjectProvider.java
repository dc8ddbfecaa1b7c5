package com.fendetix.coffeeworking.components;

import a.d.j.a_2;

/**
 * Lets callers reach an implementer's a_2 typed by T.
 */
public interface SubjectProvider<T> {

	a_2<T> getSubject();

}
