/*
 * Abstract binding base that holds a root LinearLayout and tells the superclass it observes two
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorDetailKeyboardView;

public abstract class DetailKeyboardBinding extends ViewDataBinding {
   public static final int NO_ID = 0;

   /**
    * This is not final and the constructor does not set it, so it stays null until assigned.
    */
   public CalculatorDetailKeyboardView keyboard;

   public final LinearLayout rootLayout;

   public DetailKeyboardBinding(View view, LinearLayout rootLayout) {
      super(null, view, 2);
      this.rootLayout = rootLayout;
   }
}
