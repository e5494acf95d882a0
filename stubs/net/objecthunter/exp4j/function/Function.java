/* Stand-in for the BigDecimal variant of exp4j (no served package has it): a function of an expression. */
package net.objecthunter.exp4j.function;

import java.math.BigDecimal;

public abstract class Function {
    private final String name;
    private final int numArguments;

    /**
     * No checks here; exp4j throws on bad names and negative counts.
     */
    public Function(String name, int numArguments) {
        this.name = name;
        this.numArguments = numArguments;
    }

    public String getName() { return name; }

    public int getNumArguments() { return numArguments; }

    public abstract BigDecimal apply(BigDecimal... args);
}
