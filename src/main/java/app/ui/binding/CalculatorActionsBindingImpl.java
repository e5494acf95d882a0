/*
 * Concrete binding that finds the activity_main views and passes them to the abstract holder. It
 * has no variables or observed fields, so its dirty flag only records that a pass is pending.
 * executeBindings clears the flag and binds nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;

public final class CalculatorActionsBindingImpl extends CalculatorActionsBinding {

    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is always the root
     * view.
     */
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.center_layout, 2);
    }

    public CalculatorActionsBindingImpl(View view) {
        // Requests three slots: the root at index 0, content_layout at 1 and center_layout at 2.
        this(view, mapBindings(null, view, 3, null, sViewsWithIds));
    }

    private CalculatorActionsBindingImpl(View view, Object[] mapped) {
        // Slot order and parameter order differ: mapped[2] (center_layout) becomes rightContainer
        // and mapped[1] (content_layout) becomes centerLayout.
        this(view, (FrameLayout) mapped[0], (FrameLayout) mapped[2], (RelativeLayout) mapped[1]);
        leftContainer.setTag(null);
        setRootTag(view);
        // Setting the flag and requesting a rebind leaves hasPendingBindings true until
        // executeBindings runs and clears it.
        invalidateAll();
    }

    public CalculatorActionsBindingImpl(View view, FrameLayout leftContainer,
                                        FrameLayout rightContainer, RelativeLayout centerLayout) {
        super(view, leftContainer, rightContainer, centerLayout);
    }

    @Override
    public final void executeBindings() {
        // The lock shares dirtyFlags with invalidateAll and hasPendingBindings, which may run on
        // another thread.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int index, Object value, int comp) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
