/*
 * Dismiss listener that dispatches on kind. Only kind 0 is handled, restoring the OptionsPopup
 * host window to full opacity; any other kind does nothing.
 */
package app.ads;

import android.widget.PopupWindow;

/**
 * kind decides how target is cast. 0 means OptionsPopup, which is undimmed.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Object target;
    public final int kind;

    public PopupDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                // This throws if kind 0 is paired with a target that is not an OptionsPopup.
                OptionsPopup popup = (OptionsPopup) target;
                popup.setDimmed(false);
                return;
        }
    }
}
