package app.coroutine;

import coroutines.ContinuationCallback;
import suspending.BaseContinuation;

import java.io.FileInputStream;

public final class FileReadContinuation extends BaseContinuation {
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public FileInputStream stream;
    public int label;
    public Object result;

    public FileReadContinuation(StepProcessor fileUtils, ContinuationCallback completion) {
        super(completion);
        this.processor = fileUtils;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        // The sign bit marks a resume. The stream field and the low bits of label carry over into
        // the readFromFile call.
        this.label |= Integer.MIN_VALUE;
        return this.processor.readFromFile(this);
    }
}
