/*
 * Wraps a possibly null value; get returns it or throws NoSuchElementException when null, which
 * isAbsent reports beforehand.
 */
package com.fendetix.recycler.util;

import java.util.NoSuchElementException;

public class Optional<T> {
    private final T value;
    public Optional(final T value) {
        this.value = value;
    }

    public boolean isAbsent() {
        return value == null;
    }

    public T get() {
        if (value == null)
            throw new NoSuchElementException("Item was null..");
        return value;
    }
}
