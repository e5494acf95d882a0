/*
 * Declares the keypad, date wheel, container and DateFragment variable for the binding generated
 * from the date_fragment layout, and provides inflate to create it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DateFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.DateWheelSelect;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;

public abstract class DateFragmentBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final LinearLayout containerLayout;

  public final KeyboardView keypad;

  public final DateWheelSelect dateWheel;

  public DateFragment fragment;

  static {
    DEFAULT_VALUE = 0;
  }

  public DateFragmentBinding(View view, LinearLayout containerLayout, KeyboardView keypad, DateWheelSelect dateWheel) {
    // Four local observable fields: DateFragmentBindingImpl registers endDate, dateType, dayOffset
    // and startDate as fields 0 to 3.
    super(null, view, 4);
    this.containerLayout = containerLayout;
    this.keypad = keypad;
    this.dateWheel = dateWheel;
  }

    public static DateFragmentBinding inflate(LayoutInflater inflater) {
        // Inflates detached from any parent; the caller attaches the returned root.
        return DataBindingUtil.inflate(inflater, R.layout.date_fragment, null, false);
    }
}
