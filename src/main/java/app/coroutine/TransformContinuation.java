package app.coroutine;

import coroutines.ContinuationCallback;
import suspending.BaseContinuation;

public final class TransformContinuation extends BaseContinuation {
    public Object second;
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public Object first;
    public int label;
    public Object result;

    public TransformContinuation(StepProcessor processor, ContinuationCallback completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        this.label |= Integer.MIN_VALUE;
        // On resume both extra arguments are always null. The state travels in this continuation,
        // not in the arguments.
        return this.processor.transformAndWrite(this, null, null);
    }
}
