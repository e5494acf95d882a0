/* Stand-in for the BigDecimal variant of exp4j (no served package has it): an operator of an expression.
   A one-operand operator is a prefix operator when right-associative and a postfix one (such as "!") when left-associative. */
package operators;

import java.math.BigDecimal;

public abstract class Operator {
    private final String symbol;
    private final int numOperands;
    private final int precedence;
    private final boolean leftAssociative;

    public Operator(String symbol, int numOperands, int precedence, boolean leftAssociative) {
        this.symbol = symbol;
        this.numOperands = numOperands;
        this.precedence = precedence;
        this.leftAssociative = leftAssociative;
    }

    public String getSymbol() { return symbol; }

    public int getNumOperands() { return numOperands; }

    public int getPrecedence() { return precedence; }

    public boolean isLeftAssociative() { return leftAssociative; }

    public abstract BigDecimal apply(BigDecimal... args);
}
