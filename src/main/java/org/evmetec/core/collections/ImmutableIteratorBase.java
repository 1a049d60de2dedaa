/*
 * Gives iterators a remove() that always throws UnsupportedOperationException, so subclasses
 * supply only hasNext and next.
 */
package org.evmetec.core.collections;

import java.util.Iterator;

/**
 * Base class of an iterator over a collection that cannot be changed through it: remove() is
 * refused.
 *
 * @param <T> the type of the elements
 */
public abstract class ImmutableIteratorBase<T> implements Iterator<T> {

    @Override
    public void remove() {
        throw new UnsupportedOperationException("The collection cannot be changed.");
    }
}
