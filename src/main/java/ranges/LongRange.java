/*
 * Closed long range with step 1, built on LongProgression, with an inclusive contains check and
 * value-based equality.
 */
package ranges;

public final class LongRange extends LongProgression {

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive);
    }

    public boolean contains(long value) {
        return this.first <= value && value <= this.last;
    }

    @Override
    public boolean equals(Object other) {
        // Any two empty ranges are equal, whatever their bounds. Otherwise first and last must
        // both match.
        if (other instanceof LongRange) {
            long first = this.first;
            long last = this.last;
            if (first > last) {
                LongRange emptyCandidate = (LongRange) other;
                if (emptyCandidate.first > emptyCandidate.last) {
                    return true;
                }
            }
            LongRange otherRange = (LongRange) other;
            if (first == otherRange.first && last == otherRange.last) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        long first = this.first;
        long last = this.last;
        // Every empty range hashes to -1, which keeps hashCode consistent with equals.
        if (first > last) {
           return -1;
       }
       else{
            // Each 64-bit bound is folded into 32 bits by XOR with its upper half. For 2..5 this
            // gives 2 * 31 + 5 = 67.
            long firstMixed = first ^ (first >>> 32);
             long lastShifted = last >>> 32;
             return (int) (firstMixed * 31 + (last ^ lastShifted));
      }
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }

    static {
        new LongRange(1L, 0L);
    }
}
