package app.coroutine;

import coroutines.ContinuationCallback;
import suspending.BaseContinuation;

public final class EmitContinuation extends BaseContinuation {
    public final StateCollector collector;
    public int label;
    public Object result;

    public EmitContinuation(StateCollector collector, ContinuationCallback completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        this.label |= Integer.MIN_VALUE;
        // Resume passes null as the value. Anything emit needs after resuming must come from this
        // continuation.
        return this.collector.emit(null, this);
    }
}
