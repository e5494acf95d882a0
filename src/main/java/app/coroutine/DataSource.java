package app.coroutine;

import coroutines.ContinuationCallback;
import flow.FlowSource;
import functions.ActionFunction;

public interface DataSource {
    /**
     * Suspending: the result is delivered through completion, not only returned.
     */
    Object update(ActionFunction transform, ContinuationCallback completion);

    FlowSource getData();
}
