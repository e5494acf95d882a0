/* Stand-in for the BigDecimal variant of exp4j (no served package has it): a token of an expression in postfix order; type 1 number, 2 operator, 3 function, 6 variable. */
package tokenizer;

public class OperatorToken extends Token {
    public final operators.Operator operator;

    public OperatorToken(operators.Operator operator) {
        super(2);
        this.operator = operator;
    }
}
