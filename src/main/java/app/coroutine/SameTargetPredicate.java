package app.coroutine;

import coroutines.ContinuationCallback;
import functions.ActionFunction;
import lang.UnitValue;
import suspending.SuspendBlock;
import utils.CoroutineUtils;

public final class SameTargetPredicate extends SuspendBlock implements ActionFunction {
    public final DataState target;
    public Object candidate;

    public SameTargetPredicate(DataState target, ContinuationCallback completion) {
        // Arity 2 matches invoke, which takes the candidate and the continuation.
        super(2, completion);
        this.target = target;
    }

    @Override
    public ContinuationCallback create(Object value, ContinuationCallback completion) {
        SameTargetPredicate created = new SameTargetPredicate(target, completion);
        created.candidate = value;
        return created;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
            // Each call builds a fresh instance holding the candidate, then runs its body at once
            // with the unit value.
            return ((SameTargetPredicate) create((DataState) p1, (ContinuationCallback) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineUtils.checkResult(result);

        DataState entry = (DataState) candidate;
        DataState target = this.target;
        // Initial and final states never count as a match.
        if (target instanceof InitialState || target instanceof FinalState) {
            return false;
        }

        // This is an identity comparison. A distinct state that is equal by value does not match.
        return entry == target;
    }
}
