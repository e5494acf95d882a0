/*
 * Abstract binding for the tip screen. It holds a root layout, a keyboard and four
 * CalculatorInputViews, all fixed at construction, plus a TipFragment field that is assigned
 * later. The superclass is told of five observed fields, which matches local ids 0 to 4 in
 * TipFragmentBindingImpl.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.TipFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;

public abstract class TipFragmentBinding extends ViewDataBinding {
   public static final int NO_ID = 0;

   public final CalculatorInputView amountInput;

   public final KeyboardView keyboard;

   public final LinearLayout rootLayout;

   public final CalculatorInputView splitInput;

   public final CalculatorInputView tipInput;

   public final CalculatorInputView totalInput;

   /**
    * While this is null, the subclass observes nothing and ignores clicks.
    */
   public TipFragment fragment;

   /**
    * The constructor takes the views in the order root, amount, tip, keyboard, split, total.
    * Subclasses must pass them in that order.
    */
   public TipFragmentBinding(View view, LinearLayout rootLayout, CalculatorInputView amountInput, CalculatorInputView tipInput, KeyboardView keyboard, CalculatorInputView splitInput, CalculatorInputView totalInput) {
      super(null, view, 5);
      this.rootLayout = rootLayout;
      this.amountInput = amountInput;
      this.tipInput = tipInput;
      this.keyboard = keyboard;
      this.splitInput = splitInput;
      this.totalInput = totalInput;
   }
}
