/*
 * Suspension frame for StepProcessor.readFromFile. Besides label and result, it keeps the open
 * FileInputStream, so the stream stays reachable across a suspension. A resume stores the value,
 * sets label's sign bit and calls readFromFile again.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.FileInputStream;

public final class FileReadContinuation extends ContinuationImpl {
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public FileInputStream stream;
    public int label;
    public Object result;

    public FileReadContinuation(StepProcessor fileUtils, Continuation completion) {
        super(completion);
        this.processor = fileUtils;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        this.label |= Integer.MIN_VALUE;
        return this.processor.readFromFile(this);
    }
}
