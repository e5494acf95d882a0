package metadata;

import functions.SuspendAware;

/**
 * Modifier flags of a function declaration. isSuspend is redeclared from SuspendAware.
 */
public interface FunctionFlags extends Declaration, SuspendAware {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
