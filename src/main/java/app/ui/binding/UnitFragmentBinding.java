/*
 * Abstract binding for the unit screen: a root layout, a keyboard and four CalculatorInputViews,
 * with a UnitFragment field. The superclass reserves eight observer slots, which means a subclass
 * may register local ids 0 to 7.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.UnitFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;

/**
 * Holds the four unit inputs and the keyboard, fixed at construction. The fragment field stays null
 * until assigned.
 */
public abstract class UnitFragmentBinding extends ViewDataBinding {
   public static final int NO_ID = 0;

   public final CalculatorInputView amountInput;

   public final KeyboardView keyboard;

   public final LinearLayout rootLayout;

   public final CalculatorInputView secondInput;

   public final CalculatorInputView fourthInput;

   public final CalculatorInputView thirdInput;

   public UnitFragment fragment;

   /**
    * The parameters do not follow the field order: the fourth input comes second and the keyboard
    * third. Subclasses must pass the views in exactly this order.
    */
   public UnitFragmentBinding(View view, LinearLayout rootLayout, CalculatorInputView amountInput, CalculatorInputView fourthInput, KeyboardView keyboard, CalculatorInputView secondInput, CalculatorInputView thirdInput) {
      // Passes 8 to the superclass where TipFragmentBinding passes 5.
      super(null, view, 8);
      this.rootLayout = rootLayout;
      this.amountInput = amountInput;
      this.fourthInput = fourthInput;
      this.keyboard = keyboard;
      this.secondInput = secondInput;
      this.thirdInput = thirdInput;
   }
}
