/*
 * Abstract binding for a dialog with a RecyclerView under a root LinearLayout, plus a
 * UnitChooseTypeDialog field that is set after construction. It reserves no observer slots, and
 * inflate builds the concrete binding from R.layout.unit_choose_type_dialog_fragment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.currency.UnitChooseTypeDialog;

public abstract class RecyclerDialogBinding extends ViewDataBinding {
   public static final int NO_ID = 0;

   public final RecyclerView recyclerView;

   public final LinearLayout rootLayout;

   public UnitChooseTypeDialog viewModel;

   public RecyclerDialogBinding(View view, LinearLayout rootLayout, RecyclerView recyclerView) {
      super(null, view, 0);
      this.rootLayout = rootLayout;
      this.recyclerView = recyclerView;
   }

    public static RecyclerDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place the root view.
        return DataBindingUtil.inflate(inflater, R.layout.unit_choose_type_dialog_fragment, null, false);
    }
}
