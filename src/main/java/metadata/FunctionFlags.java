package metadata;

import kotlin.Function;
import kotlin.reflect.KCallable;

/**
 * Modifier flags of a function declaration. isSuspend is redeclared from KCallable.
 */
public interface FunctionFlags extends KCallable, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
