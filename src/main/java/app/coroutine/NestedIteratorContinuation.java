/*
 * Suspension frame for StepProcessor.initialize. It stores two general values, a collection, its
 * iterator and the current SuspendAction entry, plus label and result. These let a loop over the
 * collection resume at the same entry after suspending. A resume marks label with its sign bit and
 * re-enters initialize with this frame.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;
import java.util.Iterator;

public final class NestedIteratorContinuation extends ContinuationImpl {
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public Object first;
    public Object second;
    public Serializable collection;
    public SuspendAction entry;
    public Iterator iterator;
    public int label;
    public Object result;

    public NestedIteratorContinuation(StepProcessor processor, Continuation completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object output) {
        this.result = output;
        this.label |= Integer.MIN_VALUE;
        return this.processor.initialize(this);
    }
}
