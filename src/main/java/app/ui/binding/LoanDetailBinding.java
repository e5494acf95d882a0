/*
 * Binds the loan detail layout to a LoanDetailFragment. Three LiveData strings (pay, tax and
 * total) fill three text views, and tapping the image navigates up. Each LiveData has its own
 * dirty bit set by onFieldChange. executeBindings reads only the values whose bits are set, and
 * bit 16 marks a full pass that also attaches the click listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.worktag.BindingAdapters;
import callback.ClickCallback;
import callback.ClickHandler;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanDetailFragment;
import app.ui.currency.NavigationFragment;

public final class LoanDetailBinding extends AbstractLoanDetailBinding implements ClickHandler {

    /**
     * Gives scroll_container slot 5 and schedule_list slot 6. The constructor passes both slots to
     * the superclass.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scroll_container, 5);
        sViewsWithIds.put(R.id.schedule_list, 6);
    }

    /**
     * Bit 1 means pay changed, bit 2 tax and bit 4 total, while bit 16 is a full pass. The masks
     * 25, 26 and 28 each combine one value bit with 8 and 16, and 31 covers all five bits.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView detailText;

    public final ClickCallback clickCallback;

    public LoanDetailBinding(@NonNull final View root) {
        // Asks for seven views: the root at 0, the four tagged views at 1 to 4, and the id-mapped
        // views at 5 and 6.
        this(root, ViewDataBinding.mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private LoanDetailBinding(@NonNull final View root, final Object[] bindings) {
        super(root, (LinearLayout) bindings[0], (NestedScrollView) bindings[5], (RecyclerView) bindings[6]);
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.summaryText = (TextView) bindings[3];
        this.summaryText.setTag(null);
        this.detailText = (TextView) bindings[4];
        this.detailText.setTag(null);
        this.setRootTag(root);

        this.clickCallback = new ClickCallback(this, 1);
        synchronized (this) {
            // Bit 16 falls in every mask, so the first pass binds the click listener and all three
            // texts.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Copying and clearing the flags under the lock means a change made during binding sets
        // bits for the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MutableLiveData detailData;
        MutableLiveData payData;
        MutableLiveData taxData;

        String taxText = null;
        String payText = null;
        String detailText = null;

        final LoanDetailFragment fragment = this.loanDetailFragment;
        if ((flags & 31) != 0) {

            if ((flags & 25) != 0) {
                payData = fragment != null ? fragment.payLive : null;
                // Slots 0, 1 and 2 must match the cases in onFieldChange, or changes would mark
                // the wrong bit.
                this.updateLiveDataRegistration(0, payData);

                // A null fragment, null LiveData or null value gives null text, and
                // BindingAdapters.setText receives that null.
                payText = payData != null ? (String) payData.getValue() : null;
            }
            if ((flags & 26) != 0) {
                taxData = fragment != null ? fragment.taxLive : null;
                this.updateLiveDataRegistration(1, taxData);

                taxText = taxData != null ? (String) taxData.getValue() : null;
            }
            if ((flags & 28) != 0) {
                detailData = fragment != null ? fragment.totalLive : null;
                this.updateLiveDataRegistration(2, detailData);

                detailText = detailData != null ? (String) detailData.getValue() : null;
            }
        }

        if ((flags & 16) != 0) {
            this.imageView.setOnClickListener(this.clickCallback);
        }
        // The local detailText holds the totalLive value and hides the detailText field. totalLive
        // goes to titleText, payLive to summaryText and taxLive to the detailText view.
        if ((flags & 28) != 0) {
            BindingAdapters.setText(this.titleText, detailText);
        }
        if ((flags & 25) != 0) {
            BindingAdapters.setText(this.summaryText, payText);
        }
        if ((flags & 26) != 0) {
            BindingAdapters.setText(this.detailText, taxText);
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
        // Slots 0 and 1 go to helper methods and slot 2 is handled inline. Each sets its bit only
        // for field id 0 and returns false otherwise.
        switch (localFieldId) {
            case 0:
                return onChangePay(flags);
            case 1:
                return onChangeTax(flags);
            case 2:
                if (flags == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangePay(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTax(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * sourceId is not checked, because clickCallback with id 1 is the only callback. With no
     * fragment bound, the tap does nothing.
     */
    @Override
    public final void onClick(final int sourceId) {
        final NavigationFragment fragment = this.loanDetailFragment;
        if (fragment != null) {
            fragment.navigateUp();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the fragment must be set through its field rather than
        // through setVariable.
        return false;
    }
}
