/*
 * Binds a dialog made of a close icon and three option labels to a UnitDialog. The constructor
 * finds the five views by tag, makes one ClickCallback per clickable view with ids 1 to 4, sets
 * dirty bit 4 and asks for a rebind. executeBindings observes viewModel.selectedIndex as local
 * field 0 and gives the selected label its own background. onFieldChange sets bit 1 when that
 * LiveData changes, which leads to a repaint. onClick either dismisses the dialog or passes an
 * index from 0 to 2 to selectIndex. setVariable takes no variables, so code outside this class
 * sets the viewModel field directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.view.ViewGroup;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.ui.currency.UnitDialog;
import app.worktag.BindingAdapters;
import callback.ClickCallback;
import callback.ClickHandler;

public final class ChoiceBindingImpl extends ViewDataBinding implements ClickHandler {
   public static final int NO_ID = 0;

   public final ClickCallback middleClickListener;

   public final ClickCallback closeClickListener;

   public final ClickCallback lastClickListener;

   public final ClickCallback firstClickListener;

   /**
    * Bit 1 marks a selectedIndex change and bit 4 marks that the listeners need attaching.
    * executeBindings copies the flags and clears them under the lock, so a change that arrives
    * during a pass is kept for the next pass.
    */
   public long mDirtyFlags;

   public final ImageView iconView;

   public final TextView firstLabel;

   public final TextView lastLabel;

   public final TextView middleLabel;

   public final LinearLayout rootLayout;

   /**
    * While this is null, executeBindings observes nothing, every background becomes
    * R.drawable.bg_option_n through index 0's path... except the first label, and clicks do
    * nothing.
    */
   public UnitDialog viewModel;

   public ChoiceBindingImpl(View view) {
      // Five slots with no id table, so every view is found through its binding tag.
      this(view, ViewDataBinding.mapBindings(null, view, 5, null, null));
   }

   private ChoiceBindingImpl(View view, Object[] bindings) {
      // The 1 tells the superclass to reserve one observer slot, the local id 0 that selectedIndex
      // uses.
      super(null, view, 1);

      this.mDirtyFlags = -1L;
      this.rootLayout = (LinearLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.iconView = (ImageView)bindings[1];
      this.iconView.setTag((Object)null);
      this.firstLabel = (TextView)bindings[2];
      this.firstLabel.setTag((Object)null);
      this.middleLabel = (TextView)bindings[3];
      this.middleLabel.setTag((Object)null);
      this.lastLabel = (TextView)bindings[4];
      this.lastLabel.setTag((Object)null);
      this.setRootTag(view);
      // ClickCallback ids: close icon 1, first label 2, middle label 3, last label 4. onClick
      // branches on these numbers.
      this.middleClickListener = new ClickCallback(this, 3);
      this.closeClickListener = new ClickCallback(this, 1);
      this.lastClickListener = new ClickCallback(this, 4);
      this.firstClickListener = new ClickCallback(this, 2);
      synchronized(this) {
         this.mDirtyFlags = 4L;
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

      UnitDialog viewModel = this.viewModel;
      Drawable firstBackground = null;
      // Mask 7 covers bit 1 (value change) and bit 4 (full rebind), so an invalidateAll also
      // recomputes the backgrounds.
      long changedFlags = dirtyFlags & 7L;
      Drawable lastBackground;
      Drawable middleBackground;
      if (changedFlags != 0L) {
         MutableLiveData selectedIndex;
         if (viewModel != null) {
            selectedIndex = viewModel.selectedIndex;
         } else {
            selectedIndex = null;
         }

         // Registering again on every pass moves the observer to the current viewModel's LiveData.
         // Passing null drops the observation.
         this.updateLiveDataRegistration(0, selectedIndex);
         // For an index of 0 to 2, exactly one label gets R.drawable.bg_option_s and the others get
         // R.drawable.bg_option_n. For example, index 1 marks only the middle label. Any other index, such as
         // -1, gives all three R.drawable.bg_option_n.
         int index = ViewDataBinding.safeUnbox(selectedIndex != null ? (Integer)selectedIndex.getValue() : null);
         boolean middleUnselected = index != 1;
         boolean firstUnselected = index != 0;
         boolean lastUnselected = index != 2;

         if (changedFlags != 0L) {
            if (middleUnselected) {
               dirtyFlags |= 64L;
            } else {
               dirtyFlags |= 32L;
            }
         }

         if ((dirtyFlags & 7L) != 0L) {
            if (firstUnselected) {
               dirtyFlags |= 256L;
            } else {
               dirtyFlags |= 128L;
            }
         }

         if ((dirtyFlags & 7L) != 0L) {
            if (lastUnselected) {
               dirtyFlags |= 16L;
            } else {
               dirtyFlags |= 8L;
            }
         }

         if (middleUnselected) {
            middleBackground = BindingAdapters.getDrawable(this.middleLabel.getContext(), R.drawable.bg_option_n);
         } else {
            middleBackground = BindingAdapters.getDrawable(this.middleLabel.getContext(), R.drawable.bg_option_s);
         }

         Context context = this.firstLabel.getContext();
         if (firstUnselected) {
            firstBackground = BindingAdapters.getDrawable(context, R.drawable.bg_option_n);
         } else {
            firstBackground = BindingAdapters.getDrawable(context, R.drawable.bg_option_s);
         }

         if (lastUnselected) {
            lastBackground = BindingAdapters.getDrawable(this.lastLabel.getContext(), R.drawable.bg_option_n);
         } else {
            lastBackground = BindingAdapters.getDrawable(this.lastLabel.getContext(), R.drawable.bg_option_s);
         }
      } else {
         middleBackground = null;
         lastBackground = null;
      }

      // Bit 4 is set only by the constructor and invalidateAll, so listeners are not attached
      // again after a plain selectedIndex change.
      if ((4L & dirtyFlags) != 0L) {
         this.iconView.setOnClickListener(this.closeClickListener);
         this.firstLabel.setOnClickListener(this.firstClickListener);
         this.middleLabel.setOnClickListener(this.middleClickListener);
         this.lastLabel.setOnClickListener(this.lastClickListener);
      }

      // The backgrounds are applied in one step after all three are computed, so the labels never
      // show two selections at once.
      if ((dirtyFlags & 7L) != 0L) {
         this.firstLabel.setBackground(firstBackground);
         this.middleLabel.setBackground(middleBackground);
         this.lastLabel.setBackground(lastBackground);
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
      boolean changed = false;
      if (localFieldId != 0) {
         return false;
      }

      MutableLiveData selectedIndex = (MutableLiveData)object;
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final void onClick(int id) {
      Object dialog;
      if (id != 1) {
         label55: {
            if (id != 2) {
               if (id != 3) {
                  if (id != 4) {
                     break label55;
                  }

                  dialog = this.viewModel;
                  if (dialog != null) {
                     ((UnitDialog)dialog).selectIndex(2);
                     break label55;
                  }
               } else {
                  dialog = this.viewModel;
                  if (dialog != null) {
                     ((UnitDialog)dialog).selectIndex(1);
                     break label55;
                  }
               }
            } else {
               dialog = this.viewModel;
               if (dialog != null) {
                  ((UnitDialog)dialog).selectIndex(0);
                  break label55;
               }
            }
         }
      } else {
         UnitDialog closingDialog = this.viewModel;
         if (closingDialog != null) {
            // This dismisses without the state-loss check, so a click that lands after the host's
            // state is saved does not throw.
            closingDialog.dismissAllowingStateLoss();
         }
      }

   }

    public static ChoiceBindingImpl inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates R.layout.unit_dialog_fragment, and DataBindingUtil returns the binding class
        // that the library associates with that layout.
        return DataBindingUtil.inflate(inflater, R.layout.unit_dialog_fragment, parent, attachToParent);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
