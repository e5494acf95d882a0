/*
 * Holds the two views of a home layout, a linear content layout and a content frame, plus a public
 * HomeFragment reference for a subclass binding to read; the superclass is given one local field
 * slot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.HomeFragment;

public abstract class AbstractHomeBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout contentFrame;

    public HomeFragment homeFragment;

    public AbstractHomeBinding(@NonNull final View root, @NonNull final LinearLayout contentLayout, @NonNull final FrameLayout contentFrame) {
        super(null, root, 1);
        this.contentLayout = contentLayout;
        this.contentFrame = contentFrame;
    }
}
