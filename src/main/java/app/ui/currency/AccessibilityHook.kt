package app.ui.currency

import android.view.View

/**
 * Accessibility delegate whose variants both forward events to the default implementation.
 */
class AccessibilityHook(val owner: NavigationFragment, val variant: Int) : View.AccessibilityDelegate() {
    /**
     * Both branches forward to the default implementation, so the variant chosen at install time
     * never changes which events are sent.
     */
    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        when (variant) {
            0 -> {
                super.sendAccessibilityEvent(host, eventType)
            }

            else -> {
                super.sendAccessibilityEvent(host, eventType)
            }
        }
    }
}
