/*
 * Base binding for the currency chooser layout: the concrete binding passes in the root
 * LinearLayout and the RecyclerView, which stay fixed, while dialog can be set at any time; view
 * updates are left to the subclass's executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.currency.CurrencyChooserDialog;

public abstract class AbstractCurrencyChooseBinding extends ViewDataBinding {
    public static final int layoutId = 0;

    public CurrencyChooserDialog dialog;

    public final LinearLayout rootLayout;

    public final RecyclerView recyclerView;

    public AbstractCurrencyChooseBinding(View view, LinearLayout linearLayout,
                             RecyclerView recyclerView) {
        // No observed slots. dialog is a plain field, so assigning it does not rebind the list on
        // its own.
        super(null, view, 0);
        this.rootLayout = linearLayout;
        this.recyclerView = recyclerView;
    }
}
