/*
 * Suspension frame for the static StepProcessor.process, carrying a saved processor, a value and a
 * CompletableDeferred across suspensions. A resume stores the value, marks label as resumed
 * through its sign bit, and calls process with null as the middle argument.
 */
package app.coroutine;

import kotlinx.coroutines.CompletableDeferred;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public Object first;
    public CompletableDeferred channel;
    public int label;
    public Object result;

    public ProcessContinuation(StepProcessor processor, Continuation completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        this.label |= Integer.MIN_VALUE;
        return StepProcessor.process(this.processor, null, this);
    }
}
