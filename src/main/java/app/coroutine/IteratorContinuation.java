package app.coroutine;

import coroutines.ContinuationCallback;
import suspending.BaseContinuation;

import app.ui.compat.ViewUtilsCompat;

import java.io.Serializable;
import java.util.Iterator;

public final class IteratorContinuation extends BaseContinuation {
    public Serializable collection;
    public Iterator iterator;
    public int label;
    public Object result;

    public IteratorContinuation(ContinuationCallback completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object output) {
        this.result = output;
        this.label |= Integer.MIN_VALUE;
        // The static runEach is re-entered with null for both leading arguments. The collection
        // and iterator fields hold the loop state.
        return ViewUtilsCompat.runEach(null, null, this);
    }
}
