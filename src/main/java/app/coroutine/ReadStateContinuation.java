/*
 * Suspension frame for StepProcessor.readState. A resume stores the incoming value in result, sets
 * label's sign bit to mark the resumption, and calls readState again with this frame.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadStateContinuation extends ContinuationImpl {
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public int label;
    public Object result;

    public ReadStateContinuation(StepProcessor processor, Continuation completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object output) {
        this.result = output;
        this.label |= Integer.MIN_VALUE;
        return this.processor.readState(this);
    }
}
