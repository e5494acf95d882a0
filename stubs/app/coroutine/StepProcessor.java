/* Stand-in, only so that the copies of the preferences store's continuations in src/main/java/app/coroutine compile:
   the store they resume keeps these steps and states to itself, and nothing in the app runs them. Each step refuses. */
package app.coroutine;

import kotlin.coroutines.Continuation;

public class StepProcessor {
    public static Object process(StepProcessor processor, Object message, Continuation<?> continuation) {
        throw new UnsupportedOperationException("process");
    }

    public Object ensureReady(Continuation<?> continuation) {
        throw new UnsupportedOperationException("ensureReady");
    }

    public Object readFromFile(Continuation<?> continuation) {
        throw new UnsupportedOperationException("readFromFile");
    }

    public Object writeToFile(Continuation<?> continuation, Object value) {
        throw new UnsupportedOperationException("writeToFile");
    }

    public Object initialize(Continuation<?> continuation) {
        throw new UnsupportedOperationException("initialize");
    }

    public Object readOrRecover(Continuation<?> continuation) {
        throw new UnsupportedOperationException("readOrRecover");
    }

    public Object readState(Continuation<?> continuation) {
        throw new UnsupportedOperationException("readState");
    }

    public Object transformAndWrite(Continuation<?> continuation, Object transform, Object context) {
        throw new UnsupportedOperationException("transformAndWrite");
    }
}

class DataState {}

class InitialState extends DataState {}

class FinalState extends DataState {}

abstract class StateMessage {}

interface SuspendAction {}

interface StateCollector {
    Object emit(Object value, Continuation<?> continuation);
}
