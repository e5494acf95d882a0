/*
 * Holds the suspended state of StateCollector.emit between resumptions. invokeSuspend stores the
 * resumed value, sets label's sign bit to mark a resumption, and calls emit again with this frame.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final StateCollector collector;
    public int label;
    public Object result;

    public EmitContinuation(StateCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
