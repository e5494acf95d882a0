/*
 * Suspension frame for StepProcessor.writeToFile, keeping the target File and two output streams
 * alive across suspensions alongside label and result. Resuming stores the value, sets label's
 * sign bit, and calls writeToFile with this frame and null for its other argument.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;
import java.io.FileOutputStream;

public final class FileWriteContinuation extends ContinuationImpl {
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    public File file;
    public FileOutputStream backupStream;
    public FileOutputStream stream;
    public int label;
    public Object result;

    public FileWriteContinuation(StepProcessor processor, Continuation completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        this.label |= Integer.MIN_VALUE;
        return this.processor.writeToFile(this, null);
    }
}
