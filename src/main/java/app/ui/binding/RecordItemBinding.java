/*
 * Abstract binding for a record row that holds a root LinearLayout, a title TextView and an amount
 * TextView. It also holds two mutable model references, a CalculatorRecordBinder and a
 * CalculatorRecordModel, which stay null until assigned. It observes no fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.adapter.CalculatorRecordBinder;
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CalculatorRecordModel;

public abstract class RecordItemBinding extends ViewDataBinding {

    public CalculatorRecordBinder model;

    public CalculatorRecordModel recordModel;

    public final LinearLayout rootLayout;

    public final TextView titleView;

    public final TextView amountView;

    /**
     * textView1 becomes titleView and textView2 becomes amountView, so callers must pass them in
     * that order.
     */
    public RecordItemBinding(View view, LinearLayout linearLayout,
                             TextView textView1, TextView textView2) {
        super(null, view, 0);
        this.rootLayout = linearLayout;
        this.titleView = textView1;
        this.amountView = textView2;
    }
}
