package app.ads;

import android.util.Log;

import coroutinecore.TaskScope;
import coroutines.ContinuationCallback;
import functions.ActionFunction;
import lang.UnitValue;
import suspending.SuspendBlock;
import utils.CoroutineUtils;

public final class LogInitTask extends SuspendBlock implements ActionFunction {
    public LogInitTask(int i, ContinuationCallback continuation) {
        super(i, continuation);
    }

    public ContinuationCallback create(Object obj, ContinuationCallback continuation) {
        // The argument is ignored and arity is always 2, whatever value the constructor first
        // received.
        return new LogInitTask(2, continuation);
    }

    public Object invoke(Object obj, Object obj2) {
        LogInitTask logInitTask = (LogInitTask) create((TaskScope) obj, (ContinuationCallback) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        // The body runs immediately and Unit is returned regardless of what invokeSuspend
        // produced.
        logInitTask.invokeSuspend(unitValue);
        return unitValue;
    }

    public Object invokeSuspend(Object obj) {
        CoroutineUtils.checkResult(obj);
        // This has no side effect beyond the log line.
        Log.e("suuus----", "初始化111");
        return UnitValue.INSTANCE;
    }
}
