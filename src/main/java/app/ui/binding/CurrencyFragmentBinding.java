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

/**
 * Base for the currency screen binding. The view fields are fixed at construction, while fragment
 * stays null until assigned.
 */
public abstract class CurrencyFragmentBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final LinearLayout containerLayout;

  public final CalculatorInputView amountInput;

  public final CalculatorInputView resultInput;

  public final KeyboardView keypad;

  public final CalculatorInputView swapInput;

  public final CalculatorInputView targetInput;

  public CurrencyFragment fragment;

  static {
    DEFAULT_VALUE = 0;
  }

  public CurrencyFragmentBinding(View view, LinearLayout containerLayout, CalculatorInputView amountInput, CalculatorInputView targetInput, KeyboardView keypad, CalculatorInputView swapInput, CalculatorInputView resultInput) {
    // Reserves 12 observed-field slots, ids 0 to 11, for the subclass to register.
    super(null, view, 12);
    this.containerLayout = containerLayout;
    this.amountInput = amountInput;
    this.targetInput = targetInput;
    this.keypad = keypad;
    this.swapInput = swapInput;
    this.resultInput = resultInput;
  }

    public static CurrencyFragmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.currency_fragment, null, false);
    }
}
