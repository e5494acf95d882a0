/*
 * Declares two no-argument callbacks, one for a dismissal and one for a cancellation.
 */
package app.callbacks;

public interface DismissCallback {
    void dismiss();
    void onCancel();
}
