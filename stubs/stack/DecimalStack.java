/* Stand-in for the BigDecimal variant of exp4j (no served package has it): the value stack an expression is evaluated on. */
package stack;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.EmptyStackException;

public class DecimalStack {
    public BigDecimal[] items = new BigDecimal[5];
    /** Index of the top value; -1 when empty. */
    public int top = -1;

    public void push(BigDecimal value) {
        if (top + 1 == items.length) items = Arrays.copyOf(items, items.length * 2);
        items[++top] = value;
    }

    public BigDecimal pop() {
        if (top < 0) throw new EmptyStackException();
        return items[top--];
    }
}
