/*
 * Iterates an int progression from first to last by step, with last as the final value returned.
 */
package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator{
    public final int step;
    public boolean inProgress;
    public int next;
    public final int last;

    /**
     * An empty progression, where first lies past last in the step's direction, starts with next
     * set to last and inProgress false. hasNext is then false and nextInt throws.
     */
    public IntProgressionIterator(int first, int last, int step) {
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
    public int nextInt() {
        // Iteration ends only when next equals last exactly, so last must be first plus a whole
        // number of steps. For first 1, last 7 and step 3 it yields 1, 4, 7.
        int value = this.next;
        if (value == this.last) {
            if (!this.inProgress) {
                throw new NoSuchElementException();
            }
            this.inProgress = false;
        } else {
            this.next = this.step + value;
        }
        return value;
    }
}
