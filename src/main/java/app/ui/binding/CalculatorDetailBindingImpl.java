/*
 * Binds the calculator detail dialog's layout to its CalculatorDetailDialog. The name label
 * follows viewModel.nameData, the info label shows viewModel.infoData wrapped in two bracket
 * strings, and a click on the delete icon dismisses the dialog. Changes reach the views through
 * mDirtyFlags: onFieldChange sets a bit when an observed LiveData fires, and requestRebind leads
 * to executeBindings. executeBindings swaps the flags to zero under the object's lock and then
 * updates only the views whose bits were set. Both LiveData observers are registered inside
 * executeBindings, so nothing is observed until the first bind has run.
 */
package app.ui.binding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import app.worktag.BindingAdapters;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorDetailKeyboardView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorEditText;
import callback.ClickCallback;
import callback.ClickHandler;
import app.ui.currency.CalculatorDetailDialog;

public final class CalculatorDetailBindingImpl extends CalculatorDetailBinding implements ClickHandler {
  /**
   * Maps the ids of views that carry no binding tag to their slots in the mapBindings array; slots
   * 0 to 3 are filled from tagged views instead.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Bit set of pending work: 0x1 means the info LiveData changed, 0x2 the name LiveData changed,
   * and 0x8 a full bind. The constructor replaces the initial -1 with 8 before any bind runs.
   */
  public long mDirtyFlags = -1L;

  public final TextView viewInfoName;

  public final TextView viewInfoExit;

  public final ImageView deleteIcon;

  /**
   * Listener for the delete icon; it calls back onClick with id 1.
   */
  public final ClickCallback mCallback20;

  static {
    sViewsWithIds.put(R.id.expression_text, 4);
    sViewsWithIds.put(R.id.result_text, 5);
    sViewsWithIds.put(R.id.detail_keyboard, 6);
  }

  public CalculatorDetailBindingImpl(View view) {
    // Seven slots: the root, name label, info label and delete icon found by tag, plus the three
    // id-mapped views at 4 to 6.
    this(view, ViewDataBinding.mapBindings(null, view, 7, null, sViewsWithIds));
  }

  private CalculatorDetailBindingImpl(View view, Object[] bindings) {
    super(view, (LinearLayout) bindings[0], (CalculatorDetailKeyboardView) bindings[6], (AppCompatTextView) bindings[5], (CalculatorEditText) bindings[4]);
    containerLayout.setTag(null);
    this.viewInfoName = (TextView) bindings[1];
    this.viewInfoName.setTag(null);
    this.viewInfoExit = (TextView) bindings[2];
    this.viewInfoExit.setTag(null);
    this.deleteIcon = (ImageView) bindings[3];
    this.deleteIcon.setTag(null);
    setRootTag(view);
    this.mCallback20 = new ClickCallback(this, 1);
    synchronized (this) {
      // Only the full-bind bit is set, so the first executeBindings attaches the click listener
      // and reads both LiveData values.
      this.mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Flags are read and cleared in one locked step, so a change that arrives during the bind
      // sets a fresh bit for the next pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    CalculatorDetailDialog viewModel = this.viewModel;
    boolean infoEmpty = false;
    String nameText = null;
    String infoText;
    if ((0xfL & dirtyFlags) != 0L) {
      if ((dirtyFlags & 0xdL) != 0L) {
        androidx.lifecycle.MutableLiveData infoData;
        if (viewModel != null) {
          infoData = viewModel.infoData;
        } else {
          infoData = null;
        }
        // Registers the info LiveData as local field 0, so its later changes come back through
        // onFieldChange and set 0x1.
        updateLiveDataRegistration(0, infoData);
        String infoValue;
        if (infoData != null) {
          infoValue = (String) infoData.getValue();
        } else {
          infoValue = null;
        }
        // The text is the left_bracket string, the value and the right_bracket string joined; for
        // a value "12" the label shows 12 between the two bracket strings.
        String prefixedInfo = this.viewInfoExit.getResources().getString(R.string.left_bracket) + infoValue;
        if (infoValue != null) {
          // infoEmpty is true only for a non-null empty value; a null value leaves it false.
          infoEmpty = infoValue.isEmpty();
        }
        infoText = new StringBuilder(prefixedInfo).append(this.viewInfoExit.getResources().getString(R.string.right_bracket)).toString();
      } else {
        infoText = null;
      }
      if ((dirtyFlags & 0xeL) != 0L) {
        androidx.lifecycle.MutableLiveData nameData;
        if (viewModel != null) {
          nameData = viewModel.nameData;
        } else {
          nameData = null;
        }
        // Local field 1; changes to this LiveData set 0x2.
        updateLiveDataRegistration(1, nameData);
        if (nameData != null) {
          nameText = (String) nameData.getValue();
        }
      }
    } else {
      infoText = null;
    }
    if ((dirtyFlags & 0xeL) != 0L) {
      BindingAdapters.setText(this.viewInfoName, nameText);
    }
    if ((dirtyFlags & 0xdL) != 0L) {
      BindingAdapters.bindVisibility(this.viewInfoExit, infoEmpty);
      BindingAdapters.setText(this.viewInfoExit, infoText);
    }
    if ((dirtyFlags & 0x8L) != 0L) {
      this.deleteIcon.setOnClickListener(this.mCallback20);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the info LiveData and 1 the name LiveData; any other local id, or a fieldId
    // other than 0, reports no change.
    if (localFieldId != 0) {
      boolean changed = false;
      if (localFieldId != 1)
        return false; 
      androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
      if (fieldId == 0) {
        synchronized (this) {
          this.mDirtyFlags |= 0x2L;
          changed = true;
        }
      }
      return changed;
    } 
    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
    return onChangeTitle(fieldId);
  }

  /**
   * Handles local field 0, the info LiveData, setting 0x1 only for fieldId 0.
   */
  public final boolean onChangeTitle(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void onClick(int callbackId) {
    // Any callback id dismisses the dialog, since the delete icon's listener is the only one
    // created.
    DialogFragment dialog = this.viewModel;
    if (dialog != null)
      dialog.dismissAllowingStateLoss(); 
  }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x8 alone still refreshes every view, because each update mask (0xd, 0xe and
            // 0x8) includes it.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so viewModel is never set through this method.
        return false;
    }
}
