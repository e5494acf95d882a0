/*
 * Abstract binding for a list dialog: a RecyclerView under a root LinearLayout, a
 * UnitChooserDialog field assigned later, and no observed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.currency.UnitChooserDialog;

public abstract class RecyclerFragmentBinding extends ViewDataBinding {
   public static final int NO_ID = 0;

   public final RecyclerView recyclerView;

   public final LinearLayout rootLayout;

   public UnitChooserDialog viewModel;

   public RecyclerFragmentBinding(View view, LinearLayout rootLayout, RecyclerView recyclerView) {
      super(null, view, 0);
      this.rootLayout = rootLayout;
      this.recyclerView = recyclerView;
   }
}
