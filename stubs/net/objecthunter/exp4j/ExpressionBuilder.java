/* Stand-in for the expression builder of the BigDecimal variant of exp4j (no served package has it): reads an
   expression of numbers, the variables pi, π, φ and e, the functions sin, cos, tan, log, log10, sqrt and the ones put
   in functions, the operators + - * / ^, prefix minus and plus and the ones added, with implicit multiplication
   ("2π", "3(4)"), and builds its postfix form for WorkStore to evaluate. */
package net.objecthunter.exp4j;

import app.worktag.WorkStore;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.DoubleUnaryOperator;
import net.objecthunter.exp4j.function.Function;
import operators.Operator;
import tokenizer.FunctionToken;
import tokenizer.NumberToken;
import tokenizer.OperatorToken;
import tokenizer.Token;
import tokenizer.VariableToken;

public class ExpressionBuilder {
    private static final MathContext MC = MathContext.DECIMAL128;
    private static final Set<String> VARIABLES = Set.of("pi", "\u03C0", "\u03C6", "e");
    private static final Object OPEN = new Object();

    public final Map<String, Function> functions = new HashMap<>();
    private final Map<String, Operator> operators = new HashMap<>();
    private final Map<String, Operator> prefixOperators = new HashMap<>();
    private final String expression;

    public ExpressionBuilder(String expression) {
        this.expression = expression;
        for (Function f : new Function[]{real("sin", Math::sin), real("cos", Math::cos), real("tan", Math::tan),
                real("log", Math::log), real("log10", Math::log10), real("sqrt", Math::sqrt)}) {
            functions.put(f.getName(), f);
        }
        addOperator(binary("+", 500, true, (a, b) -> a.add(b)));
        addOperator(binary("-", 500, true, (a, b) -> a.subtract(b)));
        addOperator(binary("*", 1000, true, (a, b) -> a.multiply(b)));
        addOperator(binary("/", 1000, true, (a, b) -> a.divide(b, MC)));
        addOperator(binary("^", 10000, false, ExpressionBuilder::power));
        prefixOperators.put("-", unary("-", BigDecimal::negate));
        prefixOperators.put("+", unary("+", v -> v));
    }

    public ExpressionBuilder addOperator(Operator operator) {
        operators.put(operator.getSymbol(), operator);
        return this;
    }

    /** Converts the expression to postfix order (shunting-yard); throws IllegalArgumentException when it is malformed. */
    public WorkStore build() {
        List<Token> output = new ArrayList<>();
        Deque<Object> stack = new ArrayDeque<>();
        boolean expectOperand = true;
        int n = expression.length();
        int i = 0;
        while (i < n) {
            char c = expression.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (Character.isDigit(c) || c == '.') {
                int end = i;
                while (end < n && (Character.isDigit(expression.charAt(end)) || expression.charAt(end) == '.')) end++;
                if (!expectOperand) pushOperator(operators.get("*"), stack, output);
                try {
                    output.add(new NumberToken(new BigDecimal(expression.substring(i, end))));
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("Invalid number '" + expression.substring(i, end) + "'");
                }
                expectOperand = false;
                i = end;
            } else if (isNameChar(c)) {
                String name = longestName(i);
                if (!expectOperand) pushOperator(operators.get("*"), stack, output);
                i += name.length();
                if (functions.containsKey(name)) {
                    if (i >= n || expression.charAt(i) != '(') {
                        throw new IllegalArgumentException("Function '" + name + "' needs its arguments in brackets");
                    }
                    stack.push(functions.get(name));
                    expectOperand = true;
                } else {
                    output.add(new VariableToken(name));
                    expectOperand = false;
                }
            } else if (c == '(') {
                if (!expectOperand) pushOperator(operators.get("*"), stack, output);
                stack.push(OPEN);
                expectOperand = true;
                i++;
            } else if (c == ')') {
                while (!stack.isEmpty() && stack.peek() != OPEN) output.add(token(stack.pop()));
                if (stack.isEmpty()) throw new IllegalArgumentException("Mismatched parentheses");
                stack.pop();
                if (!stack.isEmpty() && stack.peek() instanceof Function) output.add(token(stack.pop()));
                expectOperand = false;
                i++;
            } else {
                String symbol = String.valueOf(c);
                Operator operator = operators.get(symbol);
                if (expectOperand) {
                    Operator prefix = prefixOperators.get(symbol);
                    if (prefix == null) throw new IllegalArgumentException("Operator '" + symbol + "' has no operand before it");
                    stack.push(prefix);
                } else if (operator == null) {
                    throw new IllegalArgumentException("Unknown operator '" + symbol + "'");
                } else {
                    pushOperator(operator, stack, output);
                    // A one-operand operator here follows its operand (as "!" does).
                    expectOperand = operator.getNumOperands() == 2;
                }
                i++;
            }
        }
        while (!stack.isEmpty()) {
            Object top = stack.pop();
            if (top == OPEN) throw new IllegalArgumentException("Mismatched parentheses");
            output.add(token(top));
        }
        if (output.isEmpty()) throw new IllegalArgumentException("Empty expression");
        return new WorkStore(output.toArray(new Token[0]));
    }

    private void pushOperator(Operator operator, Deque<Object> stack, List<Token> output) {
        while (!stack.isEmpty() && stack.peek() instanceof Operator) {
            Operator top = (Operator) stack.peek();
            boolean popTop = operator.isLeftAssociative()
                    ? operator.getPrecedence() <= top.getPrecedence()
                    : operator.getPrecedence() < top.getPrecedence();
            if (!popTop) break;
            output.add(token(stack.pop()));
        }
        stack.push(operator);
    }

    private static Token token(Object item) {
        return item instanceof Function ? new FunctionToken((Function) item) : new OperatorToken((Operator) item);
    }

    private static boolean isNameChar(char c) {
        return Character.isLetter(c) || c == '_';
    }

    /** The longest function or variable name that starts at [start]. */
    private String longestName(int start) {
        int end = start;
        while (end < expression.length() && (isNameChar(expression.charAt(end)) || Character.isDigit(expression.charAt(end)))) end++;
        for (int e = end; e > start; e--) {
            String name = expression.substring(start, e);
            if (functions.containsKey(name) || VARIABLES.contains(name)) return name;
        }
        throw new IllegalArgumentException("Unknown function or variable '" + expression.substring(start, end) + "'");
    }

    private static BigDecimal power(BigDecimal base, BigDecimal exponent) {
        if (exponent.signum() == 0 || exponent.stripTrailingZeros().scale() <= 0) {
            int n = exponent.intValueExact();
            return n >= 0 ? base.pow(n, MC) : BigDecimal.ONE.divide(base.pow(-n, MC), MC);
        }
        return new BigDecimal(Math.pow(base.doubleValue(), exponent.doubleValue()), MC);
    }

    private static Function real(String name, DoubleUnaryOperator f) {
        return new Function(name, 1) {
            @Override
            public BigDecimal apply(BigDecimal... args) {
                return new BigDecimal(f.applyAsDouble(args[0].doubleValue()), MC);
            }
        };
    }

    private interface Binary {
        BigDecimal apply(BigDecimal a, BigDecimal b);
    }

    private static Operator binary(String symbol, int precedence, boolean leftAssociative, Binary f) {
        return new Operator(symbol, 2, precedence, leftAssociative) {
            @Override
            public BigDecimal apply(BigDecimal... args) {
                return f.apply(args[0], args[1]);
            }
        };
    }

    private static Operator unary(String symbol, java.util.function.UnaryOperator<BigDecimal> f) {
        return new Operator(symbol, 1, 5000, false) {
            @Override
            public BigDecimal apply(BigDecimal... args) {
                return f.apply(args[0]);
            }
        };
    }
}
