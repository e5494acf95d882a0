package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.UnitFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;

/**
 * Has the same view fields as TipFragmentBinding, fixed at construction. The fragment field stays
 * null until assigned.
 */
public abstract class UnitFragmentBinding extends ViewDataBinding {
   public static final int NO_ID = 0;

   public final CalculatorInputView amountInput;

   public final KeyboardView keyboard;

   public final LinearLayout rootLayout;

   public final CalculatorInputView splitInput;

   public final CalculatorInputView tipInput;

   public final CalculatorInputView totalInput;

   public UnitFragment fragment;

   public UnitFragmentBinding(View view, LinearLayout rootLayout, CalculatorInputView amountInput, CalculatorInputView tipInput, KeyboardView keyboard, CalculatorInputView splitInput, CalculatorInputView totalInput) {
      // Passes 8 to the superclass where TipFragmentBinding passes 5, even though the view fields
      // are identical.
      super(null, view, 8);
      this.rootLayout = rootLayout;
      this.amountInput = amountInput;
      this.tipInput = tipInput;
      this.keyboard = keyboard;
      this.splitInput = splitInput;
      this.totalInput = totalInput;
   }
}
