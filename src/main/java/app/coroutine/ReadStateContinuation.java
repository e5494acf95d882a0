package app.coroutine;

import coroutines.ContinuationCallback;
import suspending.BaseContinuation;

public final class ReadStateContinuation extends BaseContinuation {
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public int label;
    public Object result;

    public ReadStateContinuation(StepProcessor processor, ContinuationCallback completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object output) {
        this.result = output;
        // The sign bit marks a resumed continuation. The lower bits of label are kept before
        // readState is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.processor.readState(this);
    }
}
