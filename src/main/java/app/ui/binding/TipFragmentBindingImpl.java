/*
 * Binds the tip screen to a TipFragment. The constructor fills 17 view slots, makes five
 * ClickCallbacks, and sets dirty bit 64 so the first executeBindings attaches every listener and
 * reads every value. executeBindings observes five of the fragment's LiveData fields as local ids
 * 0 to 4: selectedIndex, fourthValue, secondValue, firstValue and thirdValue. onFieldChange turns
 * each change into bit 1, 2, 4, 8 or 16, so the next pass touches only the affected views. Each
 * string value shows one of two text views and sets the text on the second of them. selectedIndex
 * decides the keyboard's visibility.
 */
package app.ui.binding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.worktag.BindingAdapters;
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.TipFragment;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;
import callback.ClickCallback;
import callback.ClickHandler;

public final class TipFragmentBindingImpl extends TipFragmentBinding implements ClickHandler {
   public static final SparseIntArray sViewsWithIds;

   public final ClickCallback imageClickListener;

   public final ClickCallback contentClickListener;

   public final ClickCallback scrollClickListener;

   public final ClickCallback rootClickListener;

   public final ClickCallback keyboardClickListener;

   /**
    * Bit 1 is selectedIndex, 2 fourthValue, 4 secondValue, 8 firstValue, 16 thirdValue, and 64 the
    * listeners. Each value mask is that bit ORed with 96, which is 32 plus 64. For example, 97 is
    * 1 + 32 + 64, so bit 64 alone reruns every block.
    */
   public long mDirtyFlags;

   public final ImageView imageView;

   public final LinearLayout contentLayout;

   public final TextView amountText;

   public final TextView tipAmountText;

   public final TextView tipLabelText;

   public final TextView totalAmountText;

   public final TextView totalLabelText;

   public final ScrollView scrollView;

   public final TextView splitText;

   public final TextView subtitleText;

   public final TextView titleText;

   public TipFragmentBindingImpl(View view) {
      // Seventeen slots. Slots 0 to 12 come from binding tags, and 13 to 16 come from the id table
      // in the static block.
      this(view, ViewDataBinding.mapBindings(null, view, 17, null, sViewsWithIds));
   }

   private TipFragmentBindingImpl(View view, Object[] bindings) {
      // The slots map to the fields this way: amountInput is firstEdit (13), tipInput is fourEdit
      // (16), splitInput is secondEdit (14), totalInput is thirdEdit (15), and keyboard is tagged
      // slot 12.
      super(view, (LinearLayout) bindings[0], (CalculatorInputView) bindings[13], (CalculatorInputView) bindings[16], (KeyboardView) bindings[12], (CalculatorInputView) bindings[14], (CalculatorInputView) bindings[15]);
      this.mDirtyFlags = -1L;
      this.rootLayout.setTag((Object) null);
      this.keyboard.setTag((Object) null);
      this.imageView = (ImageView) bindings[1];
      this.imageView.setTag((Object) null);
      this.titleText = (TextView) bindings[10];
      this.titleText.setTag((Object) null);
      this.subtitleText = (TextView) bindings[11];
      this.subtitleText.setTag((Object) null);
      this.scrollView = (ScrollView) bindings[2];
      this.scrollView.setTag((Object) null);
      this.contentLayout = (LinearLayout) bindings[3];
      this.contentLayout.setTag((Object) null);
      this.tipLabelText = (TextView) bindings[4];
      this.tipLabelText.setTag((Object) null);
      this.totalLabelText = (TextView) bindings[5];
      this.totalLabelText.setTag((Object) null);
      this.amountText = (TextView) bindings[6];
      this.amountText.setTag((Object) null);
      this.tipAmountText = (TextView) bindings[7];
      this.tipAmountText.setTag((Object) null);
      this.totalAmountText = (TextView) bindings[8];
      this.totalAmountText.setTag((Object) null);
      this.splitText = (TextView) bindings[9];
      this.splitText.setTag((Object) null);
      this.setRootTag(view);
      // Ids: root 1, image 2, scroll 3, content 4, keyboard 5.
      this.keyboardClickListener = new ClickCallback(this, 5);
      this.imageClickListener = new ClickCallback(this, 2);
      this.contentClickListener = new ClickCallback(this, 4);
      this.scrollClickListener = new ClickCallback(this, 3);
      this.rootClickListener = new ClickCallback(this, 1);
      synchronized(this) {
         this.mDirtyFlags = 64L;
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

      // The fragment is read once, so every block in this pass sees the same instance even if the
      // field is reassigned partway through.
      TipFragment fragment = this.fragment;
      String thirdValueText = null;
      boolean fourthValueEmpty;
      boolean secondValueEmpty;
      boolean hasSecondValue;
      boolean firstValueEmpty;
      boolean thirdValueEmpty;
      boolean hasThirdValue;
      String fourthValueText;
      String firstValueText;
      boolean hasFirstValue;
      String secondValueText;
      boolean keyboardGone;
      boolean hasFourthValue;
      // Mask 127 covers bits 1 to 64. When no bit is set, all values keep their defaults, and the
      // later blocks, which use the same masks, do not run.
      if ((dirtyFlags & 127L) != 0L) {
         if ((dirtyFlags & 97L) != 0L) {
            MutableLiveData selectedIndex;
            if (fragment != null) {
               selectedIndex = fragment.selectedIndex;
            } else {
               selectedIndex = null;
            }

            // A null fragment passes null here, which drops any earlier observation in slot 0.
            this.updateLiveDataRegistration(0, selectedIndex);
            // the keyboard is hidden while no input field is selected
            if (ViewDataBinding.safeUnbox(selectedIndex != null ? (Integer) selectedIndex.getValue() : null) == -1) {
               // safeUnbox turns a null LiveData or a null value into 0, so in that case
               // keyboardGone is false, as it is for any index other than -1.
               keyboardGone = true;
            } else {
               keyboardGone = false;
            }
         } else {
            keyboardGone = false;
         }

         if ((dirtyFlags & 98L) != 0L) {
            MutableLiveData fourthValue;
            if (fragment != null) {
               fourthValue = fragment.fourthValue;
            } else {
               fourthValue = null;
            }

            this.updateLiveDataRegistration(1, fourthValue);
            if (fourthValue != null) {
               fourthValueText = (String) fourthValue.getValue();
            } else {
               fourthValueText = null;
            }

            // A null string counts as not empty: fourthValueEmpty is false and hasFourthValue is
            // true. An empty string gives false and true, and "12" gives true and false. The two
            // flags are always opposite.
            if (fourthValueText != null) {
               fourthValueEmpty = fourthValueText.isEmpty();
            } else {
               fourthValueEmpty = false;
            }

            hasFourthValue = !fourthValueEmpty;
         } else {
            fourthValueText = null;
            fourthValueEmpty = false;
            hasFourthValue = false;
         }

         if ((dirtyFlags & 100L) != 0L) {
            MutableLiveData secondValue;
            if (fragment != null) {
               secondValue = fragment.secondValue;
            } else {
               secondValue = null;
            }

            this.updateLiveDataRegistration(2, secondValue);
            if (secondValue != null) {
               secondValueText = (String) secondValue.getValue();
            } else {
               secondValueText = null;
            }

            if (secondValueText != null) {
               secondValueEmpty = secondValueText.isEmpty();
            } else {
               secondValueEmpty = false;
            }

            hasSecondValue = !secondValueEmpty;
         } else {
            secondValueText = null;
            secondValueEmpty = false;
            hasSecondValue = false;
         }

         if ((dirtyFlags & 104L) != 0L) {
            MutableLiveData firstValue;
            if (fragment != null) {
               firstValue = fragment.firstValue;
            } else {
               firstValue = null;
            }

            this.updateLiveDataRegistration(3, firstValue);
            if (firstValue != null) {
               firstValueText = (String) firstValue.getValue();
            } else {
               firstValueText = null;
            }

            if (firstValueText != null) {
               firstValueEmpty = firstValueText.isEmpty();
            } else {
               firstValueEmpty = false;
            }

            hasFirstValue = !firstValueEmpty;
         } else {
            firstValueText = null;
            firstValueEmpty = false;
            hasFirstValue = false;
         }

         if ((dirtyFlags & 112L) != 0L) {
            MutableLiveData thirdValue;
            if (fragment != null) {
               thirdValue = fragment.thirdValue;
            } else {
               thirdValue = null;
            }

            this.updateLiveDataRegistration(4, thirdValue);
            if (thirdValue != null) {
               // When thirdValue is null, thirdValueText keeps its null initializer. Only this
               // block relies on that initializer instead of an else branch.
               thirdValueText = (String) thirdValue.getValue();
            }

            if (thirdValueText != null) {
               thirdValueEmpty = thirdValueText.isEmpty();
            } else {
               thirdValueEmpty = false;
            }

            hasThirdValue = !thirdValueEmpty;
         } else {
            thirdValueText = null;
            thirdValueEmpty = false;
            hasThirdValue = false;
         }
      } else {
         secondValueText = null;
         thirdValueText = null;
         fourthValueText = null;
         firstValueText = null;
         thirdValueEmpty = false;
         hasFourthValue = false;
         hasFirstValue = false;
         keyboardGone = false;
         fourthValueEmpty = false;
         firstValueEmpty = false;
         hasThirdValue = false;
         secondValueEmpty = false;
         hasSecondValue = false;
      }

      // Listeners are attached only when bit 64 is set, which happens after the constructor or
      // invalidateAll.
      if ((dirtyFlags & 64L) != 0L) {
         this.rootLayout.setOnClickListener(this.rootClickListener);
         this.keyboard.setOnClickListener(this.keyboardClickListener);
         this.imageView.setOnClickListener(this.imageClickListener);
         this.scrollView.setOnClickListener(this.scrollClickListener);
         this.contentLayout.setOnClickListener(this.contentClickListener);
      }

      if ((dirtyFlags & 97L) != 0L) {
         BindingAdapters.bindVisibility(this.keyboard, keyboardGone);
      }

      // The title and subtitle get opposite flags, and only the subtitle receives secondValue's
      // text.
      if ((100L & dirtyFlags) != 0L) {
         BindingAdapters.bindVisibility(this.titleText, hasSecondValue);
         BindingAdapters.bindVisibility(this.subtitleText, secondValueEmpty);
         BindingAdapters.setText(this.subtitleText, secondValueText);
      }

      if ((112L & dirtyFlags) != 0L) {
         // The same pairing applies to thirdValue: the tip label gets the has flag, and the total
         // label gets the empty flag and the text.
         BindingAdapters.bindVisibility(this.tipLabelText, hasThirdValue);
         BindingAdapters.bindVisibility(this.totalLabelText, thirdValueEmpty);
         BindingAdapters.setText(this.totalLabelText, thirdValueText);
      }

      if ((98L & dirtyFlags) != 0L) {
         // This is fourthValue's pair: amountText gets the has flag, and tipAmountText gets the
         // empty flag and the text.
         BindingAdapters.bindVisibility(this.amountText, hasFourthValue);
         BindingAdapters.bindVisibility(this.tipAmountText, fourthValueEmpty);
         BindingAdapters.setText(this.tipAmountText, fourthValueText);
      }

      if ((dirtyFlags & 104L) != 0L) {
         // This is firstValue's pair: totalAmountText gets the has flag, and splitText gets the
         // empty flag and the text.
         BindingAdapters.bindVisibility(this.totalAmountText, hasFirstValue);
         BindingAdapters.bindVisibility(this.splitText, firstValueEmpty);
         BindingAdapters.setText(this.splitText, firstValueText);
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
      // Local ids map to bits as follows: 0 to 1, 1 to 2, 2 to 4, 3 to 8, 4 to 16. Case 4 sets its
      // bit inline, and the other cases call a helper. An unknown local id reports no change.
      switch(localFieldId) {
         default:
            return false;
         case 4:
            MutableLiveData thirdValue = (MutableLiveData) object;
            // LiveData reports a value change with field id 0. Any other field id leaves the flags
            // as they are.
            if (fieldId != 0) {
               return false;
            }

            synchronized(this) {
               this.mDirtyFlags |= 16L;
            }

            return true;
         case 2:
            MutableLiveData secondValue = (MutableLiveData) object;
            return this.onChangeAmountField(fieldId);
         case 1:
            MutableLiveData fourthValue = (MutableLiveData) object;
            return this.onChangeTotalField(fieldId);
         case 3:
            MutableLiveData firstValue = (MutableLiveData) object;
            return this.onChangeSplitField(fieldId);
         case 0:
            MutableLiveData selectedIndex = (MutableLiveData) object;
            return this.onChangeTipField(fieldId);
      }
   }

   /**
    * This handles local id 0, the selectedIndex observer, by setting bit 1.
    */
   public final boolean onChangeTipField(int index) {
      boolean changed = false;
      if (index == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }

         changed = true;
      }

      return changed;
   }

   /**
    * This handles local id 1, the fourthValue observer, by setting bit 2.
    */
   public final boolean onChangeTotalField(int index) {
      boolean changed = false;
      if (index == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
         }

         changed = true;
      }

      return changed;
   }

   /**
    * This handles local id 3, the firstValue observer, by setting bit 8.
    */
   public final boolean onChangeSplitField(int index) {
      boolean changed = false;
      if (index == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
         }

         changed = true;
      }

      return changed;
   }

   /**
    * This handles local id 2, the secondValue observer, by setting bit 4.
    */
   public final boolean onChangeAmountField(int index) {
      boolean changed = false;
      if (index == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
         }

         changed = true;
      }

      return changed;
   }

   @Override
   public final void onClick(int id) {
      // Ids 1 (root), 3 (scroll) and 4 (content) call onBackgroundClick, and 2 (image) calls
      // navigateUp. Any other id does nothing, and so does any id while fragment is null.
      if (id != 1) {
         if (id != 2) {
            if (id != 3) {
               if (id == 4) {
                  TipFragment fragment = this.fragment;
                  if (fragment != null) {
                     fragment.clearSelection();
                  }
               }
            } else {
               TipFragment fragment = this.fragment;
               if (fragment != null) {
                  fragment.clearSelection();
               }
            }
         } else {
            TipFragment fragment = this.fragment;
            if (fragment != null) {
               // The image tap (id 2) is the only tap that leaves the screen instead of clearing
               // the selection.
               fragment.navigateUp();
            }
         }
      } else {
         TipFragment fragment = this.fragment;
         if (fragment != null) {
            // Root, scroll and content taps all call clearSelection on the fragment.
            fragment.clearSelection();
         }
      }
   }

   static {
      // Only the four input views are listed here, and the keyboard is found by its tag instead.
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(R.id.firstEdit, 13);
      sViewsWithIds.put(R.id.secondEdit, 14);
      sViewsWithIds.put(R.id.thirdEdit, 15);
      sViewsWithIds.put(R.id.fourEdit, 16);
   }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is in every mask, so this single bit forces a full rebind.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so fragment has to be set through its field.
        return false;
    }
}
