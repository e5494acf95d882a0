/*
 * Declares the data-binding holder for the loan screen. Subclasses receive the inflated root
 * together with its layout, keyboard, date wheel and three calculator inputs through the
 * constructor, and keep them in final fields. inflate builds the concrete binding for
 * R.layout.loan_fragment through DataBindingUtil. loanFragment is a plain public reference that
 * callers assign after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.DateWheelSelect;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;

/**
 * Base binding class exposing layout root, inputs, and keyboard.
 */
public abstract class LoanFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final KeyboardView keyboard;

    @NonNull
    public final DateWheelSelect dateWheel;

    @NonNull
    public final CalculatorInputView principalInput;

    @NonNull
    public final CalculatorInputView rateInput;

    @NonNull
    public final CalculatorInputView termInput;

    /**
     * The field starts null, and nothing in this class assigns it, so it stays null until
     * something outside the constructor sets it.
     */
    public LoanFragment loanFragment;

    /**
     * The parameter order differs from the field order. principalInput comes before keyboard and
     * dateWheel, so subclasses must pass views in this order.
     */
    public LoanFragmentBinding(@NonNull final View root, @NonNull final LinearLayout rootLayout, @NonNull final CalculatorInputView principalInput, @NonNull final KeyboardView keyboard, @NonNull final DateWheelSelect dateWheel, @NonNull final CalculatorInputView rateInput, @NonNull final CalculatorInputView termInput) {
        // A local field count of 3 allows observed slots 0 to 2.
        super(null, root, 3);
        // Each view is stored exactly as passed. The constructor does no casting or tag clearing,
        // so subclasses must hand over views of the right type already found in the layout.
        this.rootLayout = rootLayout;
        this.principalInput = principalInput;
        this.keyboard = keyboard;
        this.dateWheel = dateWheel;
        this.rateInput = rateInput;
        this.termInput = termInput;
    }

    /**
     * The parent is null and attachToParent is false, so the returned root is detached and the
     * caller must add it to a container. The result is whatever binding class DataBindingUtil maps
     * to loan_fragment, returned as this type.
     */
    public static LoanFragmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.loan_fragment, null, false);
    }
}
