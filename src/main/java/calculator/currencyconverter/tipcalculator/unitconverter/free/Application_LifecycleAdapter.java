package calculator.currencyconverter.tipcalculator.unitconverter.free;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards lifecycle events to Application. Only ON_START is acted on.
 */
public class Application_LifecycleAdapter implements GeneratedAdapter {

    public final Application application;

    public Application_LifecycleAdapter(Application application) {
        this.application = application;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger myMethodCallsLogger) {
        boolean hasLogger = myMethodCallsLogger != null;
        // ON_ANY dispatches are ignored because there is no catch-all handler.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger there is no deduplication, and every ON_START reaches the
            // application.
            // Only call once: the logger remembers the call.
            if (hasLogger && !myMethodCallsLogger.approveCall("onMoveToForeground", 1)) {
                return;
            }
            application.onMoveToForeground();
        }
    }
}
