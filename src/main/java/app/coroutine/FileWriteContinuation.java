package app.coroutine;

import coroutines.ContinuationCallback;
import suspending.BaseContinuation;

import java.io.File;
import java.io.FileOutputStream;

public final class FileWriteContinuation extends BaseContinuation {
    public final StepProcessor processor;
    public StepProcessor lastProcessor;
    /**
     * The file and both output streams are kept here across suspension.
     */
    public File file;
    public FileOutputStream backupStream;
    public FileOutputStream stream;
    public int label;
    public Object result;

    public FileWriteContinuation(StepProcessor processor, ContinuationCallback completion) {
        super(completion);
        this.processor = processor;
    }

    @Override
    public Object invokeSuspend(Object input) {
        this.result = input;
        this.label |= Integer.MIN_VALUE;
        // The sign bit marks a resume; writeToFile is re-entered with a null second argument every
        // time.
        return this.processor.writeToFile(this, null);
    }
}
