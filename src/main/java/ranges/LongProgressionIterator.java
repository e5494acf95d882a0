/*
 * Iterator over a long progression that stops after returning last and boxes each value as a Long.
 */
package ranges;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LongProgressionIterator implements Iterator, KMappedMarker {
    public final long step;
    public boolean inProgress;
    public long next;
    public final long last;

    /**
     * Direction decides emptiness: a positive step needs first <= last, and any other step needs
     * first >= last. An empty iterator keeps next at last with inProgress false.
     */
    public LongProgressionIterator(long first, long last, long step) {
        this.step = step;
        this.last = last;
        boolean inProgress = false;
        if (step > 0) {
            if (first <= last) {
                inProgress = true;
            }
        } else if (first >= last) {
            inProgress = true;
        }

        this.inProgress = inProgress;
        if (!inProgress) {
            first = last;
        }
        this.next = first;
    }

    @Override
    public boolean hasNext() {
        return this.inProgress;
    }

    @Override
    public Object next() {
        // The last value is returned once, with inProgress cleared. A further call finds next
        // still equal to last and throws NoSuchElementException.
        long value = this.next;
        if (value == this.last) {
            if (!this.inProgress) {
                throw new NoSuchElementException();
            }
            this.inProgress = false;
        } else {
            this.next = this.step + value;
        }
        // The long is autoboxed to Long because this Iterator is raw.
        return value;
    }

    @Override
    public void remove() {
        // Removal always throws, since the progression cannot be changed.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
