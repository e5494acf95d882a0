/*
 * Declares the views and the DiscountFragment variable that a generated binding for the discount
 * layout fills in. The subclass passes the mapped views into the constructor, which stores them in
 * final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DiscountFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;

public abstract class DiscountFragmentBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final CalculatorInputView amountInput;

  public final LinearLayout containerLayout;

  public final KeyboardView keypad;

  public final CalculatorInputView secondInput;

  public final CalculatorInputView thirdInput;

  /**
   * Not assigned in this class; the caller sets it.
   */
  public DiscountFragment fragment;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Views arrive as containerLayout, amountInput, keypad, secondInput, thirdInput; a subclass must
   * pass them in this order.
   */
  public DiscountFragmentBinding(View view, LinearLayout containerLayout, CalculatorInputView amountInput, KeyboardView keypad, CalculatorInputView secondInput, CalculatorInputView thirdInput) {
    // The 4 allows a subclass to register up to four local observable fields, by index 0 to 3.
    super(null, view, 4);
    this.containerLayout = containerLayout;
    this.amountInput = amountInput;
    this.keypad = keypad;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }
}
