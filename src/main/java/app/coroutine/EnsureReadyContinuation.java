/*
 * Saves StepProcessor.ensureReady's progress across a suspension. label holds the step reached,
 * result holds the resumed value, and lastProcessor holds a saved processor reference. Resuming
 * stores the value and re-enters ensureReady with this frame.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EnsureReadyContinuation extends ContinuationImpl {
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public int label;
    public Object result;

    public EnsureReadyContinuation(StepProcessor processor, Continuation completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object output) {
        this.result = output;
        // The sign bit marks a resumed continuation.
        this.label |= Integer.MIN_VALUE;
        return this.processor.ensureReady(this);
    }
}
