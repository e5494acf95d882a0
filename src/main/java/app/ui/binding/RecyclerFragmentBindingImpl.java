/*
 * Concrete binding for the unit chooser list. The root and close icon are found by tag, and the
 * RecyclerView comes through the id table as slot 2. The constructor sets dirty bit 2, and the
 * next executeBindings uses that bit to attach the icon's listener. invalidateAll sets the same
 * bit again. Any click dismisses the viewModel dialog if one is assigned. Nothing is observed, so
 * onFieldChange always reports no change and the view never updates on its own.
 */
package app.ui.binding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.currency.UnitChooserDialog;
import callback.ClickCallback;
import callback.ClickHandler;

public final class RecyclerFragmentBindingImpl extends RecyclerFragmentBinding implements ClickHandler {
   public static final SparseIntArray sViewsWithIds;

   public final ClickCallback iconClickListener;

   public long mDirtyFlags;

   public final ImageView iconView;

   public RecyclerFragmentBindingImpl(View view) {
      // Three slots, filled from tags except slot 2, which comes from R.id.dialog_list.
      this(view, ViewDataBinding.mapBindings(null, view, 3, null, sViewsWithIds));
   }

   private RecyclerFragmentBindingImpl(View view, Object[] bindings) {
      super(view, (LinearLayout)bindings[0], (RecyclerView)bindings[2]);
      this.mDirtyFlags = -1L;
      this.rootLayout.setTag((Object)null);
      this.iconView = (ImageView)bindings[1];
      this.iconView.setTag((Object)null);
      this.setRootTag(view);
      // Only one clickable view exists, and onClick does not check the id.
      this.iconClickListener = new ClickCallback(this, 1);
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      if ((dirtyFlags & 2L) != 0L) {
         // The listener is attached only when bit 2 is set, so a rebind with no bits set leaves
         // the views alone.
         this.iconView.setOnClickListener(this.iconClickListener);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      boolean pending;
      synchronized(this) {
         pending = this.mDirtyFlags != 0L;
      }

      return pending;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void onClick(int id) {
      UnitChooserDialog dialog = this.viewModel;
      if (dialog != null) {
         // The dismissal does not check for saved state. While viewModel is null, the tap does
         // nothing.
         dialog.dismissAllowingStateLoss();
      }

   }

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(R.id.dialog_list, 2);
   }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
