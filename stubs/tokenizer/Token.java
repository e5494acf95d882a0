/* Stand-in for the BigDecimal variant of exp4j (no served package has it): a token of an expression in postfix order; type 1 number, 2 operator, 3 function, 6 variable. */
package tokenizer;

public class Token {
    public final int type;

    public Token(int type) { this.type = type; }
}
