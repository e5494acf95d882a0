/* Stand-in for the BigDecimal variant of exp4j (no served package has it): a token of an expression in postfix order; type 1 number, 2 operator, 3 function, 6 variable. */
package tokenizer;

public class VariableToken extends Token {
    public final String name;

    public VariableToken(String name) {
        super(6);
        this.name = name;
    }
}
