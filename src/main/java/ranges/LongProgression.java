/*
 * Base for long progressions. The constructor fixes step at 1 and normalizes last with last(), and
 * iterator() hands all three fields to a LongProgressionIterator.
 */
package ranges;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public abstract class LongProgression implements Iterable, KMappedMarker {
    public final long first;
    public final long last;
    public final long step;

    public LongProgression(long start, long endInclusive) {
        this.first = start;
        // With step 1 every remainder is 0, so last equals endInclusive.
        long outRem = last(start, endInclusive, 1L);
        this.last = outRem;
        this.step = 1;

    }

    // Last value reachable from start towards end with the given positive step
    static long last(long start, long end, long step) {
        // For start 2, end 6 and step 3, rem is (0 - 2) % 3 = -2, raised to 1, so the result is 5,
        // the last value of 2, 5.
        long rem = (end % step - start % step) % step;
        if (rem < 0L) {
            rem += step;
        }
        return end - rem;
    }

    @Override
    public Iterator iterator() {
        long first = this.first;
        long last = this.last;
        long step = this.step;
        return new LongProgressionIterator(first, last, step);
    }
}
