package calculator.currencyconverter.tipcalculator.unitconverter.free;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

import tracking.ValueListener;

/**
 * Forwards lifecycle events to Application. Only ON_START is acted on.
 */
public class Application_LifecycleAdapter{

    public final Application application;

    public Application_LifecycleAdapter(Application application) {
        this.application = application;
    }

    @SuppressWarnings("unchecked")
    public void callMethods(Lifecycle.Event event, boolean onAny, ValueListener myMethodCallsLogger) {
        boolean hasLogger = myMethodCallsLogger != null;
        // ON_ANY dispatches are ignored because there is no catch-all handler.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger there is no deduplication, and every ON_START reaches the
            // application.
            if (hasLogger) {
                // Only call once: remember the call in the logger's flags
                HashMap calledMethods = (HashMap) myMethodCallsLogger.calledMethods;
                Integer previous = (Integer) calledMethods.get("onMoveToForeground");
                int flags = previous != null ? previous : 0;
                boolean alreadyCalled = (flags & 1) != 0;
                // Bit 1 is set before the check, so the second ON_START seen through the same
                // logger is dropped.
                calledMethods.put("onMoveToForeground", flags | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            application.onMoveToForeground();
        }
    }
}
