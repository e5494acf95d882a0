/*
 * Binds a history layout to a HistoryFragment. It observes one Boolean LiveData to choose between
 * the list container and the recycler view, and it sends back-button clicks to navigateUp.
 * Observer changes set bit 1 of dirtyFlags, and bit 4 is the full refresh set by the constructor
 * and invalidateAll. executeBindings reads and clears the bits under the lock before it touches
 * any view. historyFragment must be assigned directly, because setVariable accepts nothing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickCallback;
import callback.ClickHandler;
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.HistoryFragment;
import app.ui.currency.NavigationFragment;
import app.worktag.BindingAdapters;

public final class HistoryBinding extends ViewDataBinding implements ClickHandler {

    public static final int DEFAULT_FLAG = 0;

    public long dirtyFlags = -1L;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final RecyclerView recyclerView;

    public final ClickCallback backCallback;

    public HistoryFragment historyFragment;

    public HistoryBinding(@NonNull final View root) {
        // One local field slot holds the LiveData registration made in executeBindings.
        super(null, root, 1);
        final Object[] bindings =
                ViewDataBinding.mapBindings(null, root, 4, null, null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.recyclerView = (RecyclerView) bindings[2];
        this.rootLayout.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.listContainer = (FrameLayout) bindings[3];
        this.listContainer.setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        this.backCallback = new ClickCallback(this, 1);
        synchronized (this) {
            // Bit 4 alone makes the first pass attach the listener and evaluate the LiveData,
            // since mask 7 includes it.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        boolean emptyVisible = false;
        boolean empty = false;
        MutableLiveData emptyData;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final HistoryFragment fragment = this.historyFragment;

        if ((flags & 7) != 0) {

                emptyData = fragment != null ? fragment.liveData : null;
                this.updateLiveDataRegistration(0, emptyData);

                // A null fragment, LiveData or value unboxes to false. For example, true gives
                // recyclerView true and listContainer false, and null gives the reverse.
                final Boolean safeEmpty = emptyData != null ? (Boolean) emptyData.getValue() : null;
                empty = ViewDataBinding.safeUnbox(safeEmpty);
                emptyVisible = !empty;
        }
        if ((flags & 4) != 0) {
            this.backButton.setOnClickListener(this.backCallback);
        }
        if ((flags & 7) != 0) {
            BindingAdapters.bindVisibility(this.listContainer, emptyVisible);
            BindingAdapters.bindVisibility(this.recyclerView, empty);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object obj, final int flags) {
        switch (localFieldId) {
            case 0:
                // Only the whole-value notification, field id 0, marks bit 1. The next pass then
                // refreshes both visibilities but leaves the listener alone.
                if (flags == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * sourceId is ignored; backCallback is the only callback, so any click navigates up unless
     * historyFragment is null.
     */
    @Override
    public final void onClick(final int sourceId) {
        final NavigationFragment fragment = this.historyFragment;
        if (fragment != null) {
            fragment.navigateUp();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
