/*
 * Abstract data-binding holder for the activity_main layout that exposes two FrameLayout
 * containers and a RelativeLayout. It observes no fields, so the third argument to ViewDataBinding
 * is 0, and inflate creates it through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CalculatorActionsBinding extends ViewDataBinding {
    public static final int layoutId = 0;

    public final FrameLayout leftContainer;

    public final FrameLayout rightContainer;

    public final RelativeLayout centerLayout;

    public CalculatorActionsBinding(View view, FrameLayout frameLayout1,
                                    FrameLayout frameLayout2, RelativeLayout relativeLayout) {
        super(null, view, 0);
        this.leftContainer = frameLayout1;
        this.rightContainer = frameLayout2;
        this.centerLayout = relativeLayout;
    }

    /**
     * The null parent and false attach flag mean the caller must add the returned root view to a
     * hierarchy itself.
     */
    public static CalculatorActionsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
    }
}
