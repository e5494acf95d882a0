/*
 * Declares the views and the CurrencyFragment variable for the binding generated from the
 * currency_fragment layout, and provides inflate to create it. Subclasses pass the already-mapped
 * views into the constructor, which stores them in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CurrencyFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;

public abstract class CurrencyFragmentBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final LinearLayout containerLayout;

  public final CalculatorInputView amountInput;

  public final CalculatorInputView thirdInput;

  public final KeyboardView keypad;

  public final CalculatorInputView secondInput;

  public final CalculatorInputView fourthInput;

  /**
   * Not assigned anywhere in this class; the caller sets it.
   */
  public CurrencyFragment fragment;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Views arrive as amountInput, fourthInput, keypad, secondInput, thirdInput, which differs from
   * the field order, so a subclass must pass them in exactly this order.
   */
  public CurrencyFragmentBinding(View view, LinearLayout containerLayout, CalculatorInputView amountInput, CalculatorInputView fourthInput, KeyboardView keypad, CalculatorInputView secondInput, CalculatorInputView thirdInput) {
    // The 12 tells ViewDataBinding how many local observable fields a subclass may register, by
    // index 0 to 11.
    super(null, view, 12);
    this.containerLayout = containerLayout;
    this.amountInput = amountInput;
    this.fourthInput = fourthInput;
    this.keypad = keypad;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }

    public static CurrencyFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attachToParent false, so the caller attaches the root view
        // itself.
        return DataBindingUtil.inflate(inflater, R.layout.currency_fragment, null, false);
    }
}
