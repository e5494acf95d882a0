/*
 * Suspension frame for StepProcessor.transformAndWrite, saving two values and a processor
 * reference along with label and result. A resume stores the value, sets label's sign bit, and
 * calls transformAndWrite with this frame and null for its other two arguments.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
    public Object second;
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public Object first;
    public int label;
    public Object result;

    public TransformContinuation(StepProcessor processor, Continuation completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        this.label |= Integer.MIN_VALUE;
        return this.processor.transformAndWrite(this, null, null);
    }
}
