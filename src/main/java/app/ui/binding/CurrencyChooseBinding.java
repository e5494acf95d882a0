/*
 * Binds the currency chooser dialog's layout to a CurrencyChooserDialog for click handling only.
 * No LiveData is observed, so nothing but the constructor and invalidateAll marks the binding
 * dirty. The single bit 0x2 makes executeBindings attach one listener to the close icon and one to
 * the chooser text. Clicks come back through onClick, which either dismisses the dialog or first
 * posts its selected currency as a fragment result and then dismisses it.
 */
package app.ui.binding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel;
import callback.ClickCallback;
import callback.ClickHandler;
import app.ui.currency.CurrencyChooserDialog;

public final class CurrencyChooseBinding extends AbstractCurrencyChooseBinding implements ClickHandler {
  /**
   * Only the list view is mapped by id, to slot 3; slots 0 to 2 are the tagged root, close icon
   * and chooser text.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Only bit 0x2, the full-bind bit, is ever set; the constructor replaces the initial -1 with 2.
   */
  public long mDirtyFlags = -1L;

  public final ImageView closeIcon;

  public final TextView currencyChooseText;

  /**
   * Close icon listener, reporting callback id 1.
   */
  public final ClickCallback mCallback26;

  /**
   * Chooser text listener, reporting callback id 2.
   */
  public final ClickCallback mCallback27;

  static {
    sViewsWithIds.put(R.id.dialog_list, 3);
  }

  public CurrencyChooseBinding(View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 4, null, sViewsWithIds));
  }

  private CurrencyChooseBinding(View view, Object[] bindings) {
    super(view, (LinearLayout) bindings[0], (RecyclerView) bindings[3]);
    rootLayout.setTag(null);
    this.closeIcon = (ImageView) bindings[1];
    this.closeIcon.setTag(null);
    this.currencyChooseText = (TextView) bindings[2];
    this.currencyChooseText.setTag(null);
    setRootTag(view);
    this.mCallback26 = new ClickCallback(this, 1);
    this.mCallback27 = new ClickCallback(this, 2);
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Read and cleared together under the lock, so a later invalidateAll is never wiped out by a
      // bind already in progress.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    if ((dirtyFlags & 0x2L) != 0L) {
      this.closeIcon.setOnClickListener(this.mCallback26);
      this.currencyChooseText.setOnClickListener(this.mCallback27);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every change because the layout binds no observable values.
    return false;
  }

  @Override
  public final void onClick(int callbackId) {
    // Callback 1 is the close icon and 2 is the chooser text; other ids do nothing, and a null
    // dialog makes either click a no-op.
    if (callbackId != 1) {
      if (callbackId == 2) {
        CurrencyChooserDialog currencyChooserDialog = this.dialog;
        if (currencyChooserDialog != null) {
          CurrencyModel currencyModel = currencyChooserDialog.selectedCurrency;
          // Sends the dialog's selectedCurrency in a bundle under "data", with result key
          // "currencyChooseDialog", so a result listener registered for that key receives it; the
          // dismiss happens only after the result is set.
          androidx.fragment.app.FragmentKt.setFragmentResult(currencyChooserDialog, "currencyChooseDialog", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("data", currencyModel)));
          currencyChooserDialog.dismissAllowingStateLoss();
        }
      }
    } else {
      DialogFragment dialog = this.dialog;
      if (dialog != null)
        dialog.dismissAllowingStateLoss();
    }
  }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Re-arms the only bit, so the next bind attaches both listeners again.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variables, so dialog is never set through this method.
        return false;
    }
}
