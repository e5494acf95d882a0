/* Stand-in for the BigDecimal variant of exp4j (no served package has it): a token of an expression in postfix order; type 1 number, 2 operator, 3 function, 6 variable. */
package tokenizer;

public class FunctionToken extends Token {
    public final net.objecthunter.exp4j.function.Function function;

    public FunctionToken(net.objecthunter.exp4j.function.Function function) {
        super(3);
        this.function = function;
    }
}
