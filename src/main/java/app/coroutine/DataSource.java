/*
 * A data holder read as a Flow and changed through a suspending transform.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function2;

public interface DataSource {
    Object update(Function2 transform, Continuation completion);

    Flow getData();
}
