/*
 * Kotlin suspend lambda that logs one initialization message and completes with Unit. invoke
 * builds a fresh instance through create, which ignores the scope argument apart from its cast,
 * then runs the body synchronously. invokeSuspend rethrows a failed result before logging.
 */
package app.ads;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LogInitTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public LogInitTask(int i, Continuation continuation) {
        super(i, continuation);
    }

    public Continuation create(Object obj, Continuation continuation) {
        return new LogInitTask(2, continuation);
    }

    public Object invoke(Object obj, Object obj2) {
        LogInitTask logInitTask = (LogInitTask) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        logInitTask.invokeSuspend(unitValue);
        return unitValue;
    }

    public Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Log.e("suuus----", "初始化111");
        return Unit.INSTANCE;
    }
}
