/*
 * Base binding for the R.layout.view_input layout that holds its root LinearLayout, its
 * AppCompatEditText and a CalculatorInputView reference; inflate builds the concrete binding
 * through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView;

public abstract class CalculatorInputBinding extends ViewDataBinding {
	public static final int NONE;
	public CalculatorInputView inputView;
	public final AppCompatEditText inputText;
	public final LinearLayout rootLayout;

	static {
		NONE = 0;
	}

	public CalculatorInputBinding(View view, LinearLayout rootLayout, AppCompatEditText inputText) {
		// Passes no binding component and reserves five local field slots for observed values.
		super(null, view, 5);
		this.rootLayout = rootLayout;
		this.inputText = inputText;
	}

    public static CalculatorInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil creates the binding class generated for view_input; attachToParent
        // decides whether the inflated root is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.view_input, parent, attachToParent);
    }
}
