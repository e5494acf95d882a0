package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.currency.CurrencyChooserDialog;

public abstract class RecordListBinding extends ViewDataBinding {
    public static final int layoutId = 0;

    public CurrencyChooserDialog adapter;

    public final LinearLayout rootLayout;

    public final RecyclerView recyclerView;

    public RecordListBinding(View view, LinearLayout linearLayout,
                             RecyclerView recyclerView) {
        // No observed slots. adapter is a plain field, so assigning it does not rebind the list on
        // its own.
        super(null, view, 0);
        this.rootLayout = linearLayout;
        this.recyclerView = recyclerView;
    }
}
