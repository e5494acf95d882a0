/*
 * Connects a discount layout to a DiscountFragment. It watches four LiveData values of the
 * fragment and turns them into the keypad's visibility and three result texts with colors, and it
 * sends view clicks back to the fragment. Observer callbacks only mark bits in dirtyFlags.
 * executeBindings later reads and clears those bits under the object lock and refreshes only the
 * views whose bits are set. Bit 32 means a full refresh; the constructor and invalidateAll set it,
 * and it also attaches the click listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.worktag.BindingAdapters;
import callback.ClickCallback;
import callback.ClickHandler;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DiscountFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;
import app.ui.currency.NavigationFragment;

public final class DiscountBinding extends DiscountFragmentBinding implements ClickHandler {

    /**
     * Maps the three input view ids to slots 8, 9 and 10 of the eleven-slot array from
     * mapBindings, which the private constructor casts to CalculatorInputView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.input_purchase, 8);
        sViewsWithIds.put(R.id.input_tax, 9);
        sViewsWithIds.put(R.id.input_discount, 10);
    }

    /**
     * Bits 1, 2, 4 and 8 follow LiveData slots 0 to 3, and bit 32 means refresh everything. View
     * masks such as 49 (32|16|1) combine one source bit with bits 16 and 32. The constructor
     * replaces the -1 start value with 32.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView rateText;

    public final ClickCallback scrollCallback;

    public final ClickCallback closeCallback;

    public final ClickCallback keyCallback;

    public final ClickCallback containerCallback;

    public final ClickCallback imageCallback;

    public DiscountBinding(@NonNull final View root) {
        // Slots 0 to 7 come from views tagged in the layout and slots 8 to 10 from sViewsWithIds;
        // one array feeds both the superclass and the fields below.
        this(root, ViewDataBinding.mapBindings(null, root, 11, null, sViewsWithIds));
    }

    private DiscountBinding(@NonNull final View root, final Object[] bindings) {
        super(root, (LinearLayout) bindings[0], (CalculatorInputView) bindings[8], (KeyboardView) bindings[7],
                (CalculatorInputView) bindings[9], (CalculatorInputView) bindings[10]);
        this.containerLayout.setTag(null);
        this.keypad.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.scrollView = (ScrollView) bindings[2];
        this.scrollView.setTag(null);
        this.container = (LinearLayout) bindings[3];
        this.container.setTag(null);
        this.totalText = (TextView) bindings[4];
        this.totalText.setTag(null);
        this.amountText = (TextView) bindings[5];
        this.amountText.setTag(null);
        this.rateText = (TextView) bindings[6];
        this.rateText.setTag(null);
        this.setRootTag(root);

        // The numbers match the cases in onClick; no case handles 5, so keyCallback clicks do
        // nothing there.
        this.scrollCallback = new ClickCallback(this, 3);
        this.closeCallback = new ClickCallback(this, 1);
        this.keyCallback = new ClickCallback(this, 5);
        this.containerCallback = new ClickCallback(this, 4);
        this.imageCallback = new ClickCallback(this, 2);
        // Setting only bit 32 makes the first executeBindings take every branch, since each view
        // mask includes 32.
        synchronized (this) {
            this.dirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Reading and clearing under the lock means a change arriving during this pass sets fresh
        // bits for the next pass instead of being erased.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        MutableLiveData selectedIndex;
        MutableLiveData taxValue;
        boolean keypadVisible = false;
        boolean amountEmpty = false;
        String amountStr = null;
        String rateStr = null;
        boolean rateEmpty = false;
        int rateColor = 0;
        int amountColor = 0;
        boolean totalEmpty = false;
        String totalStr = null;
        int totalColor = 0;
        MutableLiveData discountValue;
        MutableLiveData totalValue;

        final DiscountFragment fragment = this.fragment;
        if ((flags & 63) != 0) {

            if ((flags & 49) != 0) {

                // Registering on every pass lets slot 0 follow the fragment's current
                // selectedIndex, or drop the observer when the fragment is null.
                selectedIndex = fragment != null ? fragment.selectedIndex : null;
                this.updateLiveDataRegistration(0, selectedIndex);

                final Integer safeIndex = selectedIndex != null ? (Integer) selectedIndex.getValue() : null;
                // safeUnbox turns a missing value into 0, so the flag is true only for an explicit
                // -1. For example, null gives 0 and false, and -1 gives true.
                final int index = ViewDataBinding.safeUnbox(safeIndex);
                keypadVisible = (index == -1);
            }
            if ((flags & 50) != 0) {

                taxValue = fragment != null ? fragment.taxValue : null;
                this.updateLiveDataRegistration(1, taxValue);

                amountStr = taxValue != null ? (String) taxValue.getValue() : null;
                // A null string counts as not empty, so it keeps the filled color and reaches
                // setText as null. Only an empty string takes the empty color and, further down,
                // the result_empty text.
                amountEmpty = amountStr != null ? amountStr.isEmpty() : false;
                if ((flags & 50) != 0) {
                    flags |= amountEmpty ? 2560L : 1280L;
                }
                amountColor = amountEmpty ? ViewDataBinding.getColorFromResource(this.amountText, R.color.result_empty) :
                        ViewDataBinding.getColorFromResource(this.amountText, R.color.result_filled);
            }
            // rateText is driven by totalValue through slot 2, and totalText below by
            // discountValue through slot 3, with the same empty rules.
            if ((flags & 52) != 0) {

                totalValue = fragment != null ? fragment.totalValue : null;
                this.updateLiveDataRegistration(2, totalValue);

                rateStr = totalValue != null ? (String) totalValue.getValue() : null;
                rateEmpty = rateStr != null ? rateStr.isEmpty() : false;
                if ((flags & 52) != 0) {
                    flags |= rateEmpty ? 163840L : 81920L;
                }
                rateColor = rateEmpty ? ViewDataBinding.getColorFromResource(this.rateText, R.color.result_empty) :
                        ViewDataBinding.getColorFromResource(this.rateText, R.color.result_filled);
            }
            if ((flags & 56) != 0) {

                discountValue = fragment != null ? fragment.discountValue : null;
                this.updateLiveDataRegistration(3, discountValue);

                totalStr = discountValue != null ? (String) discountValue.getValue() : null;
                totalEmpty = totalStr != null ? totalStr.isEmpty() : false;
                if ((flags & 56) != 0) {
                    flags |= totalEmpty ? 8320L : 4160L;
                }
                totalColor = totalEmpty ? ViewDataBinding.getColorFromResource(this.totalText, R.color.result_empty) :
                        ViewDataBinding.getColorFromResource(this.totalText, R.color.result_filled);
            }
        }

        // Empty strings are swapped for the result_empty resource only after the color has been
        // chosen. For example, taxValue "" shows result_empty in the empty color, while "12" shows
        // 12 in the filled color.
        if ((flags & 50) != 0) {
            amountStr = amountEmpty ? this.amountText.getResources().getString(R.string.result_empty) : amountStr;
        }
        if ((flags & 56) != 0) {
            totalStr = totalEmpty ? this.totalText.getResources().getString(R.string.result_empty) : totalStr;
        }
        if ((flags & 52) != 0) {
            rateStr = rateEmpty ? this.rateText.getResources().getString(R.string.result_empty) : rateStr;
        }

        // Listeners are attached only on a full refresh, because the callbacks are final and never
        // change.
        if ((flags & 32) != 0) {
            this.containerLayout.setOnClickListener(this.closeCallback);
            this.keypad.setOnClickListener(this.keyCallback);
            this.imageView.setOnClickListener(this.imageCallback);
            this.scrollView.setOnClickListener(this.scrollCallback);
            this.container.setOnClickListener(this.containerCallback);
        }
        // Each view is written only when its own source bit or bit 16 or 32 is set, so unrelated
        // changes leave it untouched.
        if ((flags & 49) != 0) {
            BindingAdapters.bindVisibility(this.keypad, keypadVisible);
        }
        if ((flags & 56) != 0) {
            BindingAdapters.setText(this.totalText, totalStr);
            this.totalText.setTextColor(totalColor);
        }
        if ((flags & 50) != 0) {
            BindingAdapters.setText(this.amountText, amountStr);
            this.amountText.setTextColor(amountColor);
        }
        if ((flags & 52) != 0) {
            BindingAdapters.setText(this.rateText, rateStr);
            this.rateText.setTextColor(rateColor);
        }
    }

    /**
     * Returns true while any bit is set, including bits that observers have marked since the last
     * executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object obj, final int flags) {
        // Slot 0 (selectedIndex) sets bit 1 through onChangeTotal, slot 1 (taxValue) sets bit 2
        // through onChangeAmount, slot 2 (totalValue) sets bit 4 through onChangeRate, and slot 3
        // (discountValue) sets bit 8 inline. Only field id 0 marks a bit and returns true.
        switch (localFieldId) {
            case 0:
                return onChangeTotal(flags);
            case 1:
                return onChangeAmount(flags);
            case 2:
                return onChangeRate(flags);
            case 3:
                if (flags == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Sets bit 1 for field id 0, which reruns the keypad visibility branch; any other id returns
     * false.
     */
    public final boolean onChangeTotal(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeAmount(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRate(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sources 1, 3 and 4 (containerLayout, scrollView, container) reset the selection, and source
     * 2 (imageView) navigates up. A null fragment turns every click into a no-op.
     */
    @Override
    public final void onClick(final int sourceId) {

        switch (sourceId) {
            case 1: {
                final DiscountFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.resetSelection();
                }
                break;
            }
            case 2: {
                final NavigationFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.navigateUp();
                }
                break;
            }
            case 3: {
                final DiscountFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.resetSelection();
                }
                break;
            }
            case 4: {
                final DiscountFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.resetSelection();
                }
                break;
            }
        }
    }

    /**
     * Marks a full refresh, which also reattaches the listeners, then asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * No variable ids are accepted, so the fragment reaches this binding only through its field.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
