/*
 * Two-argument suspend lambda that tests whether a candidate DataState is the very object held as
 * target. create copies the target into a fresh instance that holds the candidate, invoke runs
 * that instance at once, and invokeSuspend compares the two. Because the comparison is by
 * reference, equal but distinct states never match.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class SameTargetPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DataState target;
    public Object candidate;

    public SameTargetPredicate(DataState target, Continuation completion) {
        super(2, completion);
        this.target = target;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        SameTargetPredicate created = new SameTargetPredicate(target, completion);
        created.candidate = value;
        return created;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
            // The first argument is cast to DataState, so any other type throws ClassCastException
            // before the comparison is reached.
            return ((SameTargetPredicate) create((DataState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        DataState entry = (DataState) candidate;
        DataState target = this.target;
        // Initial and final states never count as a match.
        if (target instanceof InitialState || target instanceof FinalState) {
            return false;
        }

        return entry == target;
    }
}
