/*
 * A StateMessage carrying one DataState, fixed at construction.
 */
package app.coroutine;

public final class ReferenceWrapper extends StateMessage {
    public final DataState target;

    public ReferenceWrapper(DataState target) {
        this.target = target;
    }
}
