/*
 * Wraps a Java iterator as a handle; each call passes straight through, so remove works only where
 * the wrapped iterator supports it.
 */
package neat.util;

import java.util.Iterator;

/**
 * An iterator handle; deleted when the walk is over.
 */
public class NativeIterator extends neat.core.model.NativeObject {
    private final Iterator<?> iterator;

    public NativeIterator(Iterator<?> iterator) {
        this.iterator = iterator;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object next() {
        return iterator.next();
    }

    public void remove() {
        iterator.remove();
    }
}
