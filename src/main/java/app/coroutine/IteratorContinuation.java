/*
 * Suspension frame for the static ViewUtilsCompat.runEach. It holds a collection and its iterator
 * so a walk over it can continue at the same element after suspending. A resume sets label's sign
 * bit and re-enters runEach with null for the other arguments.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.ui.compat.ViewUtilsCompat;

import java.io.Serializable;
import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {
    public Serializable collection;
    public Iterator iterator;
    public int label;
    public Object result;

    public IteratorContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object output) {
        this.result = output;
        this.label |= Integer.MIN_VALUE;
        return ViewUtilsCompat.runEach(null, null, this);
    }
}
