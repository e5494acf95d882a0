/*
 * Base binding for calculator_fragment. The concrete binding maps the inflated views and passes
 * them to the constructor, which stores them in final fields that don't change afterwards.
 * fragment is the only field that can be reassigned later, and inflate is the way to build one
 * from code.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CalculatorFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorDetailKeyboardView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorEditText;

/**
 * Holds the detail screen's views: root, detail keyboard, label, result, hint and input field. The
 * constructor takes the three text views in the order label, result, hint.
 */
public abstract class CalculatorFragmentBinding extends ViewDataBinding {
    public static final int layoutId = 0;

    public final CalculatorDetailKeyboardView keyboard;

    public final AppCompatTextView labelText;

    public CalculatorFragment fragment;

    public final AppCompatTextView hintText;

    public final CalculatorEditText inputField;

    public final AppCompatTextView resultText;

    public final LinearLayout rootLayout;

    public CalculatorFragmentBinding(View view, LinearLayout linearLayout,
                                   CalculatorDetailKeyboardView calculatorDetailKeyboardView,
                                   AppCompatTextView appCompatTextView1,
                                   AppCompatTextView appCompatTextView2,
                                   AppCompatTextView appCompatTextView3,
                                   CalculatorEditText calculatorEditText) {
        // Two observed slots are reserved. fragment is a plain field with no dirty bit.
        super(null, view, 2);
        this.rootLayout = linearLayout;
        this.keyboard = calculatorDetailKeyboardView;
        this.labelText = appCompatTextView1;
        this.resultText = appCompatTextView2;
        this.hintText = appCompatTextView3;
        this.inputField = calculatorEditText;
    }

    /**
     * DataBindingUtil inflates calculator_fragment without a parent and returns the binding made
     * for that layout, cast to this type. The root is not attached anywhere, so the caller has to
     * attach it or return it as a view.
     */
    public static CalculatorFragmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.calculator_fragment, null, false);
    }
}
