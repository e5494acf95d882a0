/*
 * Abstract binding for the view_keyborad layout that holds the root LinearLayout and a
 * KeyboardView reference. It reserves two observed local fields, and KeypadBinding fills them with
 * the keyboard's LiveData values.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;

public abstract class KeyboardViewBinding extends ViewDataBinding {
    public static final int layoutId = 0;

    public final LinearLayout rootLayout;

    /**
     * This reference starts null. KeypadBinding reads it again on each bind and each tap and does
     * nothing for a null model.
     */
    public KeyboardView keyboard;

    public KeyboardViewBinding(View view, LinearLayout linearLayout) {
        super(null, view, 2);
        this.rootLayout = linearLayout;
    }

    public static KeyboardViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_keyborad, parent, attachToParent);
    }
}
