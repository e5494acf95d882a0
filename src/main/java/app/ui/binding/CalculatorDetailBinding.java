/*
 * Abstract binding for the detail_dialog_fragment layout that holds its container, amount field,
 * keypad and title views. It also holds a CalculatorDetailDialog reference that subclasses can
 * read while binding. The constructor reserves two observed local fields, and inflate builds the
 * binding through DataBindingUtil with the parent and attach flag chosen by the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorDetailKeyboardView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorEditText;
import app.ui.currency.CalculatorDetailDialog;

public abstract class CalculatorDetailBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final LinearLayout containerLayout;

  public final CalculatorEditText amountField;

  public final CalculatorDetailKeyboardView keypad;

  public final AppCompatTextView titleView;

  /**
   * This field is neither final nor set here, so it stays null until something assigns it.
   */
  public CalculatorDetailDialog viewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public CalculatorDetailBinding(View view, LinearLayout containerLayout, CalculatorDetailKeyboardView keypad, AppCompatTextView titleView, CalculatorEditText amountField) {
    // Note the parameter order: keypad comes before titleView and amountField comes last.
    super(null, view, 2);
    this.containerLayout = containerLayout;
    this.keypad = keypad;
    this.titleView = titleView;
    this.amountField = amountField;
  }

    public static CalculatorDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.detail_dialog_fragment, parent, attachToParent);
    }
}
