/*
 * Binds the date calculator screen to a DateFragment. Three labels show fragment.endDate,
 * fragment.startDate and fragment.dayOffset, and fragment.dateType decides which row gets the
 * selected drawables and whether the keypad, frameSecond and labelClear get visibility true.
 * executeBindings registers each LiveData as local fields 0 to 3, and a change reaches
 * onFieldChange, which sets bit 0x1, 0x2, 0x4 or 0x8; bit 0x20 forces a full bind. executeBindings
 * swaps the flags to zero under the lock and touches only views whose masks match. Clicks on six
 * views return through onClick, which applies a date type to the fragment or navigates up.
 */
package app.ui.binding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.worktag.BindingAdapters;
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DateFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.DateWheelSelect;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;
import callback.ClickCallback;
import callback.ClickHandler;
import app.ui.currency.NavigationFragment;

public final class DateFragmentBindingImpl extends DateFragmentBinding implements ClickHandler {
  /**
   * Only the date wheel is mapped by id, to slot 17; slots 0 to 16 come from tagged views.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Pending work: 0x1 endDate, 0x2 dateType, 0x4 dayOffset, 0x8 startDate, 0x20 full bind.
   * executeBindings also ORs higher bits into its local copy while it runs.
   */
  public long mDirtyFlags = -1L;

  public final ImageView clearIcon;

  public final LinearLayout rowFirst;

  public final ImageView iconFirst;

  public final FrameLayout frameFirst;

  public final TextView labelFirst;

  public final FrameLayout frameSecond;

  public final TextView labelClear;

  public final LinearLayout rowSecond;

  public final ImageView iconSecond;

  public final FrameLayout frameThird;

  public final TextView labelSecond;

  public final LinearLayout rowThird;

  public final ImageView iconThird;

  public final FrameLayout frameFourth;

  public final TextView labelThird;

  public final ClickCallback mCallback34;

  public final ClickCallback mCallback39;

  public final ClickCallback mCallback35;

  public final ClickCallback mCallback38;

  public final ClickCallback mCallback36;

  public final ClickCallback mCallback37;

  static {
    sViewsWithIds.put(R.id.date_wheel, 17);
  }

  public DateFragmentBindingImpl(View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 18, null, sViewsWithIds));
  }

  private DateFragmentBindingImpl(View view, Object[] bindings) {
    super(view, (LinearLayout) bindings[0], (KeyboardView) bindings[15], (DateWheelSelect) bindings[17]);
    containerLayout.setTag(null);
    keypad.setTag(null);
    this.clearIcon = (ImageView) bindings[1];
    this.clearIcon.setTag(null);
    this.rowFirst = (LinearLayout) bindings[10];
    this.rowFirst.setTag(null);
    this.iconFirst = (ImageView) bindings[11];
    this.iconFirst.setTag(null);
    this.frameFirst = (FrameLayout) bindings[12];
    this.frameFirst.setTag(null);
    this.labelFirst = (TextView) bindings[13];
    this.labelFirst.setTag(null);
    this.frameSecond = (FrameLayout) bindings[14];
    this.frameSecond.setTag(null);
    this.labelClear = (TextView) bindings[16];
    this.labelClear.setTag(null);
    this.rowSecond = (LinearLayout) bindings[2];
    this.rowSecond.setTag(null);
    this.iconSecond = (ImageView) bindings[3];
    this.iconSecond.setTag(null);
    this.frameThird = (FrameLayout) bindings[4];
    this.frameThird.setTag(null);
    this.labelSecond = (TextView) bindings[5];
    this.labelSecond.setTag(null);
    this.rowThird = (LinearLayout) bindings[6];
    this.rowThird.setTag(null);
    this.iconThird = (ImageView) bindings[7];
    this.iconThird.setTag(null);
    this.frameFourth = (FrameLayout) bindings[8];
    this.frameFourth.setTag(null);
    this.labelThird = (TextView) bindings[9];
    this.labelThird.setTag(null);
    setRootTag(view);
    // The second argument of each callback is the id that onClick switches on.
    this.mCallback34 = new ClickCallback(this, 1);
    this.mCallback39 = new ClickCallback(this, 4);
    this.mCallback35 = new ClickCallback(this, 2);
    this.mCallback38 = new ClickCallback(this, 5);
    this.mCallback36 = new ClickCallback(this, 3);
    this.mCallback37 = new ClickCallback(this, 6);
    synchronized (this) {
      // Only 0x20 is set; it lies inside every update mask, so the first bind registers all four
      // LiveData and attaches all listeners.
      this.mDirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Swapped to zero under the lock so changes arriving mid-bind are kept for the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    DateFragment fragment = this.fragment;
    String startDateText = null;
    String endDateText;
    int dateType;
    int typeTwo;
    int typeZero;
    Drawable frameFirstBackground;
    Drawable iconFirstDrawable;
    Drawable frameFourthBackground;
    Drawable iconThirdDrawable;
    Drawable frameThirdBackground;
    Drawable iconSecondDrawable;
    String dayOffsetText;
    boolean typeOne;
    if ((0x3fL & dirtyFlags) != 0L) {
      // 0x31 is the endDate bit plus 0x10 and the full-bind bit; 0x32, 0x34 and 0x38 follow the
      // same pattern for dateType, dayOffset and startDate.
      if ((dirtyFlags & 0x31L) != 0L) {
        androidx.lifecycle.MutableLiveData endDate;
        if (fragment != null) {
          endDate = fragment.endDate;
        } else {
          endDate = null;
        }
        updateLiveDataRegistration(0, endDate);
        if (endDate != null) {
          endDateText = (String) endDate.getValue();
        } else {
          endDateText = null;
        }
      } else {
        endDateText = null;
      }
      long typeFlags = dirtyFlags & 0x32L;
      if (typeFlags != 0L) {
        androidx.lifecycle.MutableLiveData dateTypeData;
        if (fragment != null) {
          dateTypeData = fragment.dateType;
        } else {
          dateTypeData = null;
        }
        updateLiveDataRegistration(1, dateTypeData);
        // safeUnbox turns a null LiveData or a null value into 0, so a missing type is handled
        // like type 0: frameThird and iconSecond get the selected drawables and the keypad gets
        // true.
        dateType = ViewDataBinding.safeUnbox(dateTypeData != null ? (Integer) dateTypeData.getValue() : null);
        // Each flag is set for exactly one value: typeZero for 0, typeOne for 1, typeTwo for 2.
        // For -1 or any other value all three stay unset.
        if (dateType == 2) {
          typeTwo = 1;
        } else {
          typeTwo = 0;
        }
        if (dateType == 1) {
          typeOne = true;
        } else {
          typeOne = false;
        }
        if (dateType == 0) {
          typeZero = 1;
        } else {
          typeZero = 0;
        }
        if (typeFlags != 0L) {
          // Of the three masks ORed in here, only the one chosen when typeOne is false carries
          // 0x1000, which the noType test below reads.
          dirtyFlags |= typeTwo != 0 ? 163840L : 81920L;
        }
        if ((dirtyFlags & 0x32L) != 0L) {
          dirtyFlags |= typeOne ? 2629632L : 1314816L;
        }
        if ((dirtyFlags & 0x32L) != 0L) {
          dirtyFlags |= typeZero != 0 ? 8389248L : 4194624L;
        }
        // Type 2 selects frameFirst and iconFirst, type 1 selects frameFourth and iconThird, and
        // type 0 selects frameThird and iconSecond. Each pair otherwise gets its unselected
        // drawable.
        Context context = this.frameFirst.getContext();
        frameFirstBackground = typeTwo != 0 ? BindingAdapters.getDrawable(context, R.drawable.bg_frame_s) : BindingAdapters.getDrawable(context, R.drawable.bg_frame_n);
        Context context1 = this.iconFirst.getContext();
        iconFirstDrawable = typeTwo != 0 ? BindingAdapters.getDrawable(context1, R.drawable.ic_row_s) : BindingAdapters.getDrawable(context1, R.drawable.ic_end_n);
        Context context2 = this.frameFourth.getContext();
        frameFourthBackground = typeOne ? BindingAdapters.getDrawable(context2, R.drawable.bg_frame_s) : BindingAdapters.getDrawable(context2, R.drawable.bg_frame_n);
        Context context3 = this.iconThird.getContext();
        iconThirdDrawable = typeOne ? BindingAdapters.getDrawable(context3, R.drawable.ic_row_s) : BindingAdapters.getDrawable(context3, R.drawable.ic_days_n);
        Context context4 = this.frameThird.getContext();
        frameThirdBackground = typeZero != 0 ? BindingAdapters.getDrawable(context4, R.drawable.bg_frame_s) : BindingAdapters.getDrawable(context4, R.drawable.bg_frame_n);
        iconSecondDrawable = BindingAdapters.getDrawable(this.iconSecond.getContext(), typeZero != 0 ? R.drawable.ic_start_s : R.drawable.ic_start_n);
      } else {
        // With the dateType bits clear these defaults are never applied, because the drawable and
        // visibility block below also tests 0x32.
        iconThirdDrawable = null;
        frameThirdBackground = null;
        frameFourthBackground = null;
        iconSecondDrawable = null;
        frameFirstBackground = null;
        iconFirstDrawable = null;
        dateType = 0;
        typeTwo = 0;
        typeOne = false;
        typeZero = 0;
      }
      if ((dirtyFlags & 0x34L) != 0L) {
        androidx.lifecycle.MutableLiveData dayOffset;
        if (fragment != null) {
          dayOffset = fragment.dayOffset;
        } else {
          dayOffset = null;
        }
        updateLiveDataRegistration(2, dayOffset);
        Integer dayOffsetValue;
        if (dayOffset != null) {
          dayOffsetValue = (Integer) dayOffset.getValue();
        } else {
          dayOffsetValue = null;
        }
        if (dayOffsetValue != null) {
          // A day offset of 7 becomes the text "7"; a null value passes null to setText.
          dayOffsetText = dayOffsetValue.toString();
        } else {
          dayOffsetText = null;
        }
      } else {
        dayOffsetText = null;
      }
      if ((dirtyFlags & 0x38L) != 0L) {
        androidx.lifecycle.MutableLiveData startDate;
        if (fragment != null) {
          startDate = fragment.startDate;
        } else {
          startDate = null;
        }
        updateLiveDataRegistration(3, startDate);
        if (startDate != null) {
          startDateText = (String) startDate.getValue();
        }
      }
    } else {
      startDateText = null;
      iconThirdDrawable = null;
      frameThirdBackground = null;
      endDateText = null;
      frameFourthBackground = null;
      iconSecondDrawable = null;
      dayOffsetText = null;
      frameFirstBackground = null;
      iconFirstDrawable = null;
      dateType = 0;
      typeOne = false;
      typeTwo = 0;
      typeZero = 0;
    }
    boolean noType;
    // True only for dateType -1, and only when the type bits are dirty and typeOne is false, since
    // only that path sets 0x1000.
    if ((dirtyFlags & 0x1000L) != 0L && dateType == -1) {
      noType = true;
    } else {
      noType = false;
    }
    long typeFlags = dirtyFlags & 0x32L;
    if (typeFlags != 0L) {
      // From here on, typeTwo means type 0 or type 2. Bit 0x800 records that case, and 0x400 marks
      // every other type.
      if (typeZero != 0) {
        typeTwo = 1;
      }
      if (typeFlags != 0L) {
        if (typeTwo != 0) {
          dirtyFlags |= 0x800L;
        } else {
          dirtyFlags |= 0x400L;
        }
      }
    } else {
      typeTwo = 0;
    }
    long bindFlags = dirtyFlags & 0x32L;
    // frameSecond gets true for type 1 or -1.
    boolean showFrameSecond = bindFlags != 0L ? typeOne ? true : noType : false;
    // Under 0x400, noType is recomputed as dateType == -1; for type 1 this gives false, so the
    // keypad does not get true.
    if ((dirtyFlags & 0x400L) != 0L) {
      if (dateType == -1) {
        noType = true;
      } else {
        noType = false;
      }
    }
    // Traced: -1 gives true to the keypad and frameSecond; 0 and 2 give it to the keypad only; 1
    // gives it to frameSecond and labelClear only; any other value gives false to all three.
    boolean showKeypad = bindFlags != 0L ? typeTwo != 0 ? true : noType : false;
    // Listeners are attached only on a full bind. containerLayout applies type -1, rowSecond 0,
    // rowThird 1 and rowFirst 2, while clearIcon and labelClear navigate up.
    if ((0x20L & dirtyFlags) != 0L) {
      this.containerLayout.setOnClickListener(this.mCallback34);
      this.clearIcon.setOnClickListener(this.mCallback35);
      this.rowFirst.setOnClickListener(this.mCallback38);
      this.labelClear.setOnClickListener(this.mCallback37);
      this.rowSecond.setOnClickListener(this.mCallback36);
      this.rowThird.setOnClickListener(this.mCallback39);
    }
    if (bindFlags != 0L) {
      BindingAdapters.bindVisibility(this.keypad, showKeypad);
      this.iconFirst.setImageDrawable(iconFirstDrawable);
      this.frameFirst.setBackground(frameFirstBackground);
      BindingAdapters.bindVisibility(this.frameSecond, showFrameSecond);
      BindingAdapters.bindVisibility(this.labelClear, typeOne);
      this.iconSecond.setImageDrawable(iconSecondDrawable);
      this.frameThird.setBackground(frameThirdBackground);
      this.iconThird.setImageDrawable(iconThirdDrawable);
      this.frameFourth.setBackground(frameFourthBackground);
    }
    // Each label uses the same mask as its read above, so it changes only when its own LiveData or
    // a full bind is pending.
    if ((0x31L & dirtyFlags) != 0L) {
      BindingAdapters.setText(this.labelFirst, endDateText);
    }
    if ((0x38L & dirtyFlags) != 0L) {
      BindingAdapters.setText(this.labelSecond, startDateText);
    }
    if ((dirtyFlags & 0x34L) != 0L) {
      BindingAdapters.setText(this.labelThird, dayOffsetText);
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
    // Local fields 0 to 3 are endDate, dateType, dayOffset and startDate, in registration order.
    // An unknown local id, or a fieldId other than 0, reports no change.
    if (localFieldId != 0) {
      boolean changed = true;
      if (localFieldId != 1) {
        if (localFieldId != 2) {
          if (localFieldId != 3)
            return false; 
          androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
          if (fieldId == 0) {
            synchronized (this) {
              this.mDirtyFlags |= 0x8L;
            }
          } else {
            changed = false;
          }
          return changed;
        } 
        androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
        return onChangeLabel(fieldId);
      } 
      androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
      return onChangeStartDate(fieldId);
    } 
    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
    return onChangeEndDate(fieldId);
  }

  /**
   * Handles local field 2, the dayOffset LiveData, by setting 0x4.
   */
  public final boolean onChangeLabel(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }

  /**
   * Handles local field 1, which executeBindings registers with fragment.dateType, by setting 0x2.
   */
  public final boolean onChangeStartDate(int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }

  /**
   * Handles local field 0, fragment.endDate, by setting 0x1.
   */
  public final boolean onChangeEndDate(int fieldId) {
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
    // Ids 1, 3, 4 and 5 apply types -1, 0, 1 and 2, while ids 2 and 6 both call navigateUp. A
    // null fragment makes any click a no-op.
    switch (callbackId) {
      case 1: {
        DateFragment dateFragment = this.fragment;
        if (dateFragment != null)
          dateFragment.applyDateType(-1); 
        break;
      }
      case 2: {
        NavigationFragment navigationFragment = this.fragment;
        if (navigationFragment != null)
          navigationFragment.navigateUp(); 
        break;
      }
      case 3: {
        DateFragment dateFragment = this.fragment;
        if (dateFragment != null)
          dateFragment.applyDateType(0); 
        break;
      }
      case 4: {
        DateFragment dateFragment = this.fragment;
        if (dateFragment != null)
          dateFragment.applyDateType(1); 
        break;
      }
      case 5: {
        DateFragment dateFragment = this.fragment;
        if (dateFragment != null)
          dateFragment.applyDateType(2); 
        break;
      }
      case 6: {
        NavigationFragment navigationFragment = this.fragment;
        if (navigationFragment != null)
          navigationFragment.navigateUp(); 
        break;
      }
      default:
        break;
    } 
  }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone refreshes everything, because every update mask tested in executeBindings
            // includes it.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so fragment is never set through this method.
        return false;
    }
}
