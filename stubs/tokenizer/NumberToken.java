/* Stand-in for the BigDecimal variant of exp4j (no served package has it): a token of an expression in postfix order; type 1 number, 2 operator, 3 function, 6 variable. */
package tokenizer;

public class NumberToken extends Token {
    public final java.math.BigDecimal value;

    public NumberToken(java.math.BigDecimal value) {
        super(1);
        this.value = value;
    }
}
