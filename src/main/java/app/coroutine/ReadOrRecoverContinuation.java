/*
 * Suspension frame for StepProcessor.readOrRecover, holding two saved values besides label and
 * result. invokeSuspend stores the resumed value, flags label with the sign bit, and re-enters
 * readOrRecover with this frame.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadOrRecoverContinuation extends ContinuationImpl {
    public Object second;
    public Object first;
    public final StepProcessor processor;
    public int label;
    public Object result;

    public ReadOrRecoverContinuation(StepProcessor processor, Continuation completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        this.label |= Integer.MIN_VALUE;
        return this.processor.readOrRecover(this);
    }
}
