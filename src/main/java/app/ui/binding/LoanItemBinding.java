/*
 * Binds one loan detail row. setVariable or setIndex store the loan model or row index, OR in a
 * dirty bit and schedule a rebind. executeBindings then copies and clears the flags under the
 * object's lock and writes only the views whose inputs changed. The loan drives the pay and
 * balance texts. The index drives the index text, the detail layout's visibility and an
 * alternating background. The constructor and invalidateAll both set the full-bind bit, so every
 * view is written on the next pass.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.adapter.LoanDetailBinder;
import app.worktag.BindingAdapters;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.LoanDetailModel;

/**
 * Dirty bits: 2 is the loan, 4 the index, and 8 the first bind. Bit 16 or 32 records which
 * background branch was taken.
 */
public final class LoanItemBinding extends ViewDataBinding {

    /**
     * Set to -1 and then to 8 in the constructor. It is always read and cleared inside
     * synchronized blocks, so a bit ORed in by a setter is not lost between passes.
     */
    public long dirtyFlags;
    public Integer index;
    public LoanDetailModel loan;

    public final LinearLayout backgroundLayout;

    public final TextView balanceText;

    public final LinearLayout detailLayout;

    public final TextView indexText;

    public final TextView payText;

    public final LinearLayout rootLayout;

    public LoanItemBinding(View view) {
        // Six views are expected: root, detail layout, background layout, index text, pay text and
        // balance text, in that order.
        this(view, ViewDataBinding.mapBindings(null, view, 6, null, null));
    }

    private LoanItemBinding(View view, Object[] objects) {
        super(null, view, 0);
        this.rootLayout = (LinearLayout) objects[0];
        this.dirtyFlags = -1L;
        // Each tag is cleared once mapBindings has found the views through them. setRootTag then
        // ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.detailLayout = (LinearLayout) objects[1];
        this.detailLayout.setTag(null);
        this.backgroundLayout = (LinearLayout) objects[2];
        this.backgroundLayout.setTag(null);
        this.indexText = (TextView) objects[3];
        this.indexText.setTag(null);
        this.payText = (TextView) objects[4];
        this.payText.setTag(null);
        this.balanceText = (TextView) objects[5];
        this.balanceText.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 8 makes the first pass write every view, because both masks 10 and 12 include
            // it.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        String pay = null;
        String balance = null;
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LoanDetailModel loanModel = this.loan;
        Integer idxBoxed = this.index;

        // Mask 10 is loan bit 2 plus full-bind bit 8. A change of index alone (bit 4) therefore
        // never rereads the model or rewrites pay and balance.
        if ((dirty & 10L) != 0L) {
            if (loanModel != null) {
                // With no loan, pay and balance stay null and both texts are set to null.
                balance = loanModel.getBalance();
                pay = loanModel.getPay();
            }
        }

        String indexStr = null;
        boolean hideDetail = false;
        boolean isOdd = false;
        Drawable bgDrawable = null;
        // Mask 12 is index bit 4 plus full-bind bit 8. For example, after setIndex(2) dirty is 4:
        // 4 & 10 is 0 and 4 & 12 is 4, so only the index-driven views are written.
        long maskIndex = dirty & 12L;

        if (maskIndex != 0L) {
            // A null index unboxes to 0. That hides the detail and picks the even background,
            // while indexText gets null.
            int idx = ViewDataBinding.safeUnbox(idxBoxed);
            if (idxBoxed != null) {
                indexStr = idxBoxed.toString();
            }
            // Only the row with index 1 shows its detail layout.
            hideDetail = idx != 1;
            // Java's % keeps the sign, so -3 % 2 is -1 and negative odd indexes take the even
            // background. For example, 3 gives bg_rect_n and 4 gives bg_rect_s.
            isOdd = (idx % 2) == 1;
            if (maskIndex != 0L) {
                dirty = isOdd ? dirty | 32L : dirty | 16L;
            }
            bgDrawable = BindingAdapters.getDrawable(this.backgroundLayout.getContext(),
                    isOdd ? R.drawable.bg_rect_n : R.drawable.bg_rect_s);
        }

        if ((dirty & 12L) != 0L) {
            // Visibility, background and index text are written together, so all three always
            // reflect the same index value.
            BindingAdapters.bindVisibility(this.detailLayout, hideDetail);
            this.backgroundLayout.setBackground(bgDrawable);
            BindingAdapters.setText(this.indexText, indexStr);
        }

        if ((dirty & 10L) != 0L) {
            BindingAdapters.setText(this.payText, pay);
            BindingAdapters.setText(this.balanceText, balance);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any nonzero flag counts as pending, including the 8 set by the constructor or
        // invalidateAll. executeBindings is the only place that clears it.
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int id, Object obj, int prop) {
        // No LiveData is observed (zero slots), so only setVariable and setIndex mark this binding
        // dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int varId, Object value) {
        boolean consumed = true;
        // Ids 1 and 2 set bits 2 and 4 and request a rebind. Any id other than 1, 2 or 3 returns
        // false, and a value of the wrong type throws ClassCastException at the cast.
        if (3 == varId) {
            LoanDetailBinder binder = (LoanDetailBinder) value;
        } else if (1 == varId) {
            // notifyPropertyChanged uses the same number as the variable id, so callbacks on this
            // binding see the loan change under id 1.
            this.loan = (LoanDetailModel) value;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (2 == varId) {
            setIndex((Integer) value);
        } else {
            consumed = false;
        }
        return consumed;
    }

    /**
     * Callers can set the index directly instead of through setVariable(2, ...). Both routes set
     * bit 4 and notify id 2.
     */
    public final void setIndex(Integer num) {
        this.index = num;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing them, so pending loan or index bits are
            // dropped. Bit 8 alone already satisfies both masks 10 and 12, so nothing is skipped.
            dirtyFlags = 8L;
        }
        requestRebind();
    }
}
