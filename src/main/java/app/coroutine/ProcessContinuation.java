package app.coroutine;

import coroutinecore.CompletionSignal;
import coroutines.ContinuationCallback;
import suspending.BaseContinuation;

public final class ProcessContinuation extends BaseContinuation {
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public Object first;
    public CompletionSignal channel;
    public int label;
    public Object result;

    public ProcessContinuation(StepProcessor processor, ContinuationCallback completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        this.label |= Integer.MIN_VALUE;
        // Resume goes through the static process with the stored processor and a null middle
        // argument; first and channel survive suspension.
        return StepProcessor.process(this.processor, null, this);
    }
}
