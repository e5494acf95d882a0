/*
 * Binds a calculator keypad layout of 50 views to a CalculatorDetailKeyboardView. The keyboard's
 * type LiveData decides which key groups are shown and which operator icons are used, its radInt
 * LiveData picks the text of displayLabel, and every key press goes to handleKey. The constructor
 * looks up the views, creates one numbered ClickCallback per key and marks the binding fully
 * dirty, so the first executeBindings attaches all listeners. After that, LiveData changes reach
 * onFieldChange, which sets dirty bits. executeBindings snapshots and clears those bits under the
 * lock and refreshes only the views they cover, and clicks come back through onClick, which maps
 * callback ids to key codes.
 */
package app.ui.binding;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import callback.ClickCallback;
import callback.ClickHandler;
import app.worktag.BindingAdapters;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorDetailKeyboardView;

public final class CalculatorDetailKeyboardBinding extends DetailKeyboardBinding implements ClickHandler {
   // Bit 0: type changed, bit 1: radInt changed, bit 3: full rebind (listeners attached).
   public long dirtyFlags = -1L;
   /**
    * Receives true from isFirstType only, gets its text from radInt, and clicks on it carry id 8.
    */
   public final TextView displayLabel;
   public final TextView eighteenthLabel;
   public final TextView eighthLabel;
   public final FrameLayout eighthFrame;
   public final FrameLayout eleventhFrame;
   public final TextView eleventhLabel;
   public final TextView fifteenthLabel;
   public final TextView fifthLabel;
   public final FrameLayout fifthFrame;
   public final ImageView firstIcon;
   public final TextView firstLabel;
   public final FrameLayout firstFrame;
   public final TextView fourteenthLabel;
   public final TextView fourthLabel;
   public final ImageView fourthIcon;
   public final FrameLayout fourthFrame;
   public final TextView nineteenthLabel;
   public final TextView ninthLabel;
   public final FrameLayout ninthFrame;
   public final ImageView secondIcon;
   public final TextView secondLabel;
   public final TextView sixteenthLabel;
   public final TextView sixthLabel;
   public final FrameLayout seventhFrame;
   public final TextView seventhLabel;
   public final TextView seventeenthLabel;
   public final FrameLayout secondFrame;
   public final FrameLayout tenthFrame;
   public final TextView tenthLabel;
   public final ImageView thirdIcon;
   public final TextView thirteenthLabel;
   public final TextView thirdLabel;
   public final FrameLayout thirdFrame;
   public final FrameLayout twelfthFrame;
   public final TextView twelfthLabel;
   public final TextView twentiethLabel;
   public final TextView twentyEighthLabel;
   public final TextView twentyFifthLabel;
   public final TextView twentyFirstLabel;
   public final TextView twentyFourthLabel;
   public final TextView twentyNinthLabel;
   public final TextView twentySecondLabel;
   public final TextView twentySeventhLabel;
   public final ImageView topIcon;
   public final TextView twentySixthLabel;
   public final TextView twentyThirdLabel;
   public final ImageView middleIcon;
   public final LinearLayout rowLayout;
   public final ImageView bottomIcon;
   /**
    * One callback per clickable view, each built with this binding and its own id from 1 to 42;
    * that id is what onClick switches on, and executeBindings decides which view gets which id.
    */
   public final ClickCallback keyListener22;
   public final ClickCallback keyListener34;
   public final ClickCallback keyListener42;
   public final ClickCallback keyListener5;
   public final ClickCallback keyListener18;
   public final ClickCallback keyListener17;
   public final ClickCallback keyListener30;
   public final ClickCallback keyListener38;
   public final ClickCallback keyListener4;
   public final ClickCallback keyListener12;
   public final ClickCallback keyListener8;
   public final ClickCallback keyListener26;
   public final ClickCallback keyListener35;
   public final ClickCallback keyListener23;
   public final ClickCallback keyListener31;
   public final ClickCallback keyListener6;
   public final ClickCallback keyListener19;
   public final ClickCallback keyListener39;
   public final ClickCallback keyListener1;
   public final ClickCallback keyListener13;
   public final ClickCallback keyListener9;
   public final ClickCallback keyListener27;
   public final ClickCallback keyListener24;
   public final ClickCallback keyListener36;
   public final ClickCallback keyListener7;
   public final ClickCallback keyListener20;
   public final ClickCallback keyListener32;
   public final ClickCallback keyListener40;
   public final ClickCallback keyListener28;
   public final ClickCallback keyListener14;
   public final ClickCallback keyListener2;
   public final ClickCallback keyListener10;
   public final ClickCallback keyListener25;
   public final ClickCallback keyListener33;
   public final ClickCallback keyListener21;
   public final ClickCallback keyListener16;
   public final ClickCallback keyListener29;
   public final ClickCallback keyListener41;
   public final ClickCallback keyListener3;
   public final ClickCallback keyListener15;
   public final ClickCallback keyListener11;
   public final ClickCallback keyListener37;

   public CalculatorDetailKeyboardBinding(View view) {
      // mapBindings walks the inflated hierarchy and fills a 50-slot array; slot 0 is the root
      // handed to the superclass, and slots 1 to 49 become the fields below.
      this(view, ViewDataBinding.mapBindings(null, view, 50, null, null));
   }

   private CalculatorDetailKeyboardBinding(View view, Object[] bindings) {
      super(view, (LinearLayout)bindings[0]);
      // Each tag is cleared once its view has been captured, so the markers data binding used to
      // locate views don't stay on them.
      this.rootLayout.setTag(null);
      this.rowLayout = (LinearLayout)bindings[1];
      this.rowLayout.setTag(null);
      this.topIcon = (ImageView)bindings[10];
      this.topIcon.setTag(null);
      this.firstLabel = (TextView)bindings[11];
      this.firstLabel.setTag(null);
      this.secondLabel = (TextView)bindings[12];
      this.secondLabel.setTag(null);
      this.thirdLabel = (TextView)bindings[13];
      this.thirdLabel.setTag(null);
      this.fourthLabel = (TextView)bindings[14];
      this.fourthLabel.setTag(null);
      this.fifthLabel = (TextView)bindings[15];
      this.fifthLabel.setTag(null);
      this.sixthLabel = (TextView)bindings[16];
      this.sixthLabel.setTag(null);
      this.firstFrame = (FrameLayout)bindings[17];
      this.firstFrame.setTag(null);
      this.secondFrame = (FrameLayout)bindings[18];
      this.secondFrame.setTag(null);
      this.seventhLabel = (TextView)bindings[19];
      this.seventhLabel.setTag(null);
      this.eighthLabel = (TextView)bindings[2];
      this.eighthLabel.setTag(null);
      this.thirdFrame = (FrameLayout)bindings[20];
      this.thirdFrame.setTag(null);
      this.bottomIcon = (ImageView)bindings[21];
      this.bottomIcon.setTag(null);
      this.ninthLabel = (TextView)bindings[22];
      this.ninthLabel.setTag(null);
      this.tenthLabel = (TextView)bindings[23];
      this.tenthLabel.setTag(null);
      this.eleventhLabel = (TextView)bindings[24];
      this.eleventhLabel.setTag(null);
      this.twelfthLabel = (TextView)bindings[25];
      this.twelfthLabel.setTag(null);
      this.thirteenthLabel = (TextView)bindings[26];
      this.thirteenthLabel.setTag(null);
      this.fourteenthLabel = (TextView)bindings[27];
      this.fourteenthLabel.setTag(null);
      this.fifteenthLabel = (TextView)bindings[28];
      this.fifteenthLabel.setTag(null);
      this.sixteenthLabel = (TextView)bindings[29];
      this.sixteenthLabel.setTag(null);
      this.fourthFrame = (FrameLayout)bindings[3];
      this.fourthFrame.setTag(null);
      this.seventeenthLabel = (TextView)bindings[30];
      this.seventeenthLabel.setTag(null);
      this.fifthFrame = (FrameLayout)bindings[31];
      this.fifthFrame.setTag(null);
      this.middleIcon = (ImageView)bindings[32];
      this.middleIcon.setTag(null);
      this.eighteenthLabel = (TextView)bindings[33];
      this.eighteenthLabel.setTag(null);
      this.nineteenthLabel = (TextView)bindings[34];
      this.nineteenthLabel.setTag(null);
      this.twentiethLabel = (TextView)bindings[35];
      this.twentiethLabel.setTag(null);
      this.twentyFirstLabel = (TextView)bindings[36];
      this.twentyFirstLabel.setTag(null);
      this.twentySecondLabel = (TextView)bindings[37];
      this.twentySecondLabel.setTag(null);
      this.twentyThirdLabel = (TextView)bindings[38];
      this.twentyThirdLabel.setTag(null);
      this.twentyFourthLabel = (TextView)bindings[39];
      this.twentyFourthLabel.setTag(null);
      this.twentyFifthLabel = (TextView)bindings[4];
      this.twentyFifthLabel.setTag(null);
      this.twentySixthLabel = (TextView)bindings[40];
      this.twentySixthLabel.setTag(null);
      this.twentySeventhLabel = (TextView)bindings[41];
      this.twentySeventhLabel.setTag(null);
      this.seventhFrame = (FrameLayout)bindings[42];
      this.seventhFrame.setTag(null);
      this.firstIcon = (ImageView)bindings[43];
      this.firstIcon.setTag(null);
      this.eighthFrame = (FrameLayout)bindings[44];
      this.eighthFrame.setTag(null);
      this.secondIcon = (ImageView)bindings[45];
      this.secondIcon.setTag(null);
      this.ninthFrame = (FrameLayout)bindings[46];
      this.ninthFrame.setTag(null);
      this.thirdIcon = (ImageView)bindings[47];
      this.thirdIcon.setTag(null);
      this.tenthFrame = (FrameLayout)bindings[48];
      this.tenthFrame.setTag(null);
      this.fourthIcon = (ImageView)bindings[49];
      this.fourthIcon.setTag(null);
      this.twentyEighthLabel = (TextView)bindings[5];
      this.twentyEighthLabel.setTag(null);
      this.eleventhFrame = (FrameLayout)bindings[6];
      this.eleventhFrame.setTag(null);
      this.twentyNinthLabel = (TextView)bindings[7];
      this.twentyNinthLabel.setTag(null);
      this.displayLabel = (TextView)bindings[8];
      this.displayLabel.setTag(null);
      this.twelfthFrame = (FrameLayout)bindings[9];
      this.twelfthFrame.setTag(null);
      // Stores this binding on the root view so it can be recovered from that view later.
      this.setRootTag(view);
      // The order of creation here is irrelevant; only the id passed in, and the view it is
      // attached to in executeBindings, decide which key a press produces.
      this.keyListener22 = new ClickCallback(this, 22);
      this.keyListener34 = new ClickCallback(this, 34);
      this.keyListener42 = new ClickCallback(this, 42);
      this.keyListener5 = new ClickCallback(this, 5);
      this.keyListener18 = new ClickCallback(this, 18);
      this.keyListener17 = new ClickCallback(this, 17);
      this.keyListener30 = new ClickCallback(this, 30);
      this.keyListener38 = new ClickCallback(this, 38);
      this.keyListener4 = new ClickCallback(this, 4);
      this.keyListener12 = new ClickCallback(this, 12);
      this.keyListener8 = new ClickCallback(this, 8);
      this.keyListener26 = new ClickCallback(this, 26);
      this.keyListener35 = new ClickCallback(this, 35);
      this.keyListener23 = new ClickCallback(this, 23);
      this.keyListener31 = new ClickCallback(this, 31);
      this.keyListener6 = new ClickCallback(this, 6);
      this.keyListener19 = new ClickCallback(this, 19);
      this.keyListener39 = new ClickCallback(this, 39);
      this.keyListener1 = new ClickCallback(this, 1);
      this.keyListener13 = new ClickCallback(this, 13);
      this.keyListener9 = new ClickCallback(this, 9);
      this.keyListener27 = new ClickCallback(this, 27);
      this.keyListener24 = new ClickCallback(this, 24);
      this.keyListener36 = new ClickCallback(this, 36);
      this.keyListener7 = new ClickCallback(this, 7);
      this.keyListener20 = new ClickCallback(this, 20);
      this.keyListener32 = new ClickCallback(this, 32);
      this.keyListener40 = new ClickCallback(this, 40);
      this.keyListener28 = new ClickCallback(this, 28);
      this.keyListener14 = new ClickCallback(this, 14);
      this.keyListener2 = new ClickCallback(this, 2);
      this.keyListener10 = new ClickCallback(this, 10);
      this.keyListener25 = new ClickCallback(this, 25);
      this.keyListener33 = new ClickCallback(this, 33);
      this.keyListener21 = new ClickCallback(this, 21);
      this.keyListener16 = new ClickCallback(this, 16);
      this.keyListener29 = new ClickCallback(this, 29);
      this.keyListener41 = new ClickCallback(this, 41);
      this.keyListener3 = new ClickCallback(this, 3);
      this.keyListener15 = new ClickCallback(this, 15);
      this.keyListener11 = new ClickCallback(this, 11);
      this.keyListener37 = new ClickCallback(this, 37);
      // Bit 3 alone is enough for a full first pass, because it falls inside all three masks
      // executeBindings tests (0xd, 0xe and 8), so icons, visibility, text and listeners are all
      // bound.
      synchronized(this) {
         this.dirtyFlags = 8L;
      }

      // Schedules executeBindings rather than running it now; until it runs, no view has a click
      // listener.
      this.requestRebind();
   }

   @Override
   public final void executeBindings() {
      long dirtyFlags;
      // Reading and zeroing the flags under the lock means a LiveData change that lands while this
      // pass runs sets a fresh bit for the next pass instead of being wiped.
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // The keyboard comes from the inherited field; when it is null both LiveData lookups yield
      // null, and safeUnbox turns the missing values into 0.
      CalculatorDetailKeyboardView keyboard = this.keyboard;
      boolean notFirstType;
      boolean isSecondType;
      Drawable thirdIconDrawable;
      Drawable secondIconDrawable;
      Drawable middleIconDrawable;
      Drawable bottomIconDrawable;
      String displayText;
      Drawable firstIconDrawable;
      Drawable fourthIconDrawable;
      boolean isFirstType;
      Drawable topIconDrawable;
      // 0xf spans bits 0 to 3, so any pending change enters here; when it is zero, the masks 8,
      // 0xd and 0xe below are zero too and nothing is rebound.
      if((0xfL & dirtyFlags) != 0L) {
         // 0xd is bits 0, 2 and 3, meaning a type change or a full rebind. Example: after only a
         // radInt change the flags are 2, and 2 & 0xd is 0, so icons and visibility are left
         // alone.
         long typeFlags = dirtyFlags & 0xdL;
         if(typeFlags != 0L) {
            MutableLiveData type;
            if(keyboard != null) {
               type = keyboard.getType();
            } else {
               type = null;
            }

            // Registers type as local field 0, the same id onFieldChange uses to send its changes
            // to onChangeType.
            this.updateLiveDataRegistration(0, type);
            // A null LiveData or null value unboxes to 0, which is neither type 1 nor type 2; in
            // that case notFirstType is true while isFirstType and isSecondType are false.
            int typeValue = ViewDataBinding.safeUnbox(type != null ? (Integer)type.getValue() : null);
            notFirstType = typeValue != 1;
            isFirstType = typeValue == 1;
            isSecondType = typeValue == 2;
            if(typeFlags != 0L) {
               dirtyFlags |= isFirstType ? 567968L : 283984L;
            }

            // Type 1 selects the key_* drawables, and any other type selects the key_*_basic ones,
            // for each of the seven icons.
            firstIconDrawable = BindingAdapters.getDrawable(this.firstIcon.getContext(), isFirstType ? R.drawable.key_delete : R.drawable.key_delete_basic);
            if(isFirstType) {
               fourthIconDrawable = BindingAdapters.getDrawable(this.fourthIcon.getContext(), R.drawable.key_equal);
            } else {
               fourthIconDrawable = BindingAdapters.getDrawable(this.fourthIcon.getContext(), R.drawable.key_equal_basic);
            }

            thirdIconDrawable = isFirstType ? BindingAdapters.getDrawable(this.thirdIcon.getContext(), R.drawable.key_plus) : BindingAdapters.getDrawable(this.thirdIcon.getContext(), R.drawable.key_plus_basic);
            topIconDrawable = BindingAdapters.getDrawable(this.topIcon.getContext(), isFirstType ? R.drawable.key_clear : R.drawable.key_clear_basic);
            secondIconDrawable = isFirstType ? BindingAdapters.getDrawable(this.secondIcon.getContext(), R.drawable.key_minus) : BindingAdapters.getDrawable(this.secondIcon.getContext(), R.drawable.key_minus_basic);
            middleIconDrawable = isFirstType ? BindingAdapters.getDrawable(this.middleIcon.getContext(), R.drawable.key_multiply) : BindingAdapters.getDrawable(this.middleIcon.getContext(), R.drawable.key_multiply_basic);
            bottomIconDrawable = BindingAdapters.getDrawable(this.bottomIcon.getContext(), isFirstType ? R.drawable.key_divide : R.drawable.key_divide_basic);
         } else {
            middleIconDrawable = null;
            bottomIconDrawable = null;
            isSecondType = false;
            notFirstType = false;
            thirdIconDrawable = null;
            topIconDrawable = null;
            firstIconDrawable = null;
            fourthIconDrawable = null;
            secondIconDrawable = null;
            isFirstType = false;
         }

         // 0xe is bits 1, 2 and 3, meaning a radInt change or a full rebind. Example: after only a
         // type change the flags are 1, and 1 & 0xe is 0, so displayText stays null; the text
         // write at the end is skipped by the same mask, so the label keeps its old text.
         long radFlags = dirtyFlags & 0xeL;
         if(radFlags != 0L) {
            MutableLiveData radInt;
            if(keyboard != null) {
               radInt = keyboard.getRadInt();
            } else {
               radInt = null;
            }

            // Registers radInt as local field 1, matching the branch in onFieldChange that sets
            // bit 1.
            this.updateLiveDataRegistration(1, radInt);
            // Only a value of exactly 1 selects R.string.rad; 0, null or any other number selects
            // R.string.deg.
            boolean radMode = ViewDataBinding.safeUnbox(radInt != null ? (Integer)radInt.getValue() : null) == 1;
            if(radFlags != 0L) {
               dirtyFlags |= radMode ? 131072L : 65536L;
            }

            displayText = this.displayLabel.getResources().getString(radMode ? R.string.rad : R.string.deg);
         } else {
            displayText = null;
         }
      } else {
         firstIconDrawable = null;
         middleIconDrawable = null;
         bottomIconDrawable = null;
         isSecondType = false;
         notFirstType = false;
         fourthIconDrawable = null;
         displayText = null;
         thirdIconDrawable = null;
         isFirstType = false;
         topIconDrawable = null;
         secondIconDrawable = null;
      }

      // Bit 3 is set only by the constructor and invalidateAll, so listeners are attached on the
      // first pass and after invalidateAll, never on plain LiveData changes. The id each view gets
      // here is what onClick maps to a key: firstLabel gets 10 and secondLabel gets 11, and both
      // map to 7.
      if((8L & dirtyFlags) != 0L) {
         // Id 1 has no case in onClick, so a click on the root itself produces no key.
         this.rootLayout.setOnClickListener(this.keyListener1);
         this.firstLabel.setOnClickListener(this.keyListener10);
         this.secondLabel.setOnClickListener(this.keyListener11);
         this.thirdLabel.setOnClickListener(this.keyListener12);
         this.fourthLabel.setOnClickListener(this.keyListener13);
         this.fifthLabel.setOnClickListener(this.keyListener14);
         this.sixthLabel.setOnClickListener(this.keyListener15);
         this.firstFrame.setOnClickListener(this.keyListener16);
         this.secondFrame.setOnClickListener(this.keyListener17);
         this.seventhLabel.setOnClickListener(this.keyListener18);
         this.eighthLabel.setOnClickListener(this.keyListener2);
         this.thirdFrame.setOnClickListener(this.keyListener19);
         this.ninthLabel.setOnClickListener(this.keyListener20);
         this.tenthLabel.setOnClickListener(this.keyListener21);
         this.eleventhLabel.setOnClickListener(this.keyListener22);
         this.twelfthLabel.setOnClickListener(this.keyListener23);
         this.thirteenthLabel.setOnClickListener(this.keyListener24);
         this.fourteenthLabel.setOnClickListener(this.keyListener25);
         this.fifteenthLabel.setOnClickListener(this.keyListener26);
         this.sixteenthLabel.setOnClickListener(this.keyListener27);
         this.fourthFrame.setOnClickListener(this.keyListener3);
         this.seventeenthLabel.setOnClickListener(this.keyListener28);
         this.fifthFrame.setOnClickListener(this.keyListener29);
         this.eighteenthLabel.setOnClickListener(this.keyListener30);
         this.nineteenthLabel.setOnClickListener(this.keyListener31);
         this.twentiethLabel.setOnClickListener(this.keyListener32);
         this.twentyFirstLabel.setOnClickListener(this.keyListener33);
         this.twentySecondLabel.setOnClickListener(this.keyListener34);
         this.twentyThirdLabel.setOnClickListener(this.keyListener35);
         this.twentyFourthLabel.setOnClickListener(this.keyListener36);
         this.twentyFifthLabel.setOnClickListener(this.keyListener4);
         this.twentySixthLabel.setOnClickListener(this.keyListener37);
         this.twentySeventhLabel.setOnClickListener(this.keyListener38);
         this.seventhFrame.setOnClickListener(this.keyListener39);
         this.eighthFrame.setOnClickListener(this.keyListener40);
         this.ninthFrame.setOnClickListener(this.keyListener41);
         this.tenthFrame.setOnClickListener(this.keyListener42);
         this.twentyEighthLabel.setOnClickListener(this.keyListener5);
         this.eleventhFrame.setOnClickListener(this.keyListener6);
         this.twentyNinthLabel.setOnClickListener(this.keyListener7);
         this.displayLabel.setOnClickListener(this.keyListener8);
         this.twelfthFrame.setOnClickListener(this.keyListener9);
      }

      // Type 1 passes true for rowLayout, displayLabel and every view tied to isFirstType, while
      // type 2 passes true for the views tied to isSecondType. firstFrame follows notFirstType, so
      // it receives true for type 2 and for the 0 fallback. With type 0, every view tied to
      // isFirstType or isSecondType receives false.
      if((0xdL & dirtyFlags) != 0L) {
         BindingAdapters.setVisibility(this.rowLayout, isFirstType);
         this.topIcon.setImageDrawable(topIconDrawable);
         BindingAdapters.setVisibility(this.firstLabel, isSecondType);
         BindingAdapters.setVisibility(this.secondLabel, isFirstType);
         BindingAdapters.setVisibility(this.thirdLabel, isSecondType);
         BindingAdapters.setVisibility(this.fourthLabel, isFirstType);
         BindingAdapters.setVisibility(this.fifthLabel, isSecondType);
         BindingAdapters.setVisibility(this.sixthLabel, isFirstType);
         BindingAdapters.setVisibility(this.firstFrame, notFirstType);
         BindingAdapters.setVisibility(this.secondFrame, isFirstType);
         BindingAdapters.setVisibility(this.seventhLabel, isFirstType);
         this.bottomIcon.setImageDrawable(bottomIconDrawable);
         BindingAdapters.setVisibility(this.ninthLabel, isSecondType);
         BindingAdapters.setVisibility(this.tenthLabel, isFirstType);
         BindingAdapters.setVisibility(this.eleventhLabel, isSecondType);
         BindingAdapters.setVisibility(this.twelfthLabel, isFirstType);
         BindingAdapters.setVisibility(this.thirteenthLabel, isSecondType);
         BindingAdapters.setVisibility(this.fourteenthLabel, isFirstType);
         BindingAdapters.setVisibility(this.fifteenthLabel, isSecondType);
         BindingAdapters.setVisibility(this.sixteenthLabel, isFirstType);
         BindingAdapters.setVisibility(this.seventeenthLabel, isFirstType);
         this.middleIcon.setImageDrawable(middleIconDrawable);
         BindingAdapters.setVisibility(this.eighteenthLabel, isSecondType);
         BindingAdapters.setVisibility(this.nineteenthLabel, isFirstType);
         BindingAdapters.setVisibility(this.twentiethLabel, isSecondType);
         BindingAdapters.setVisibility(this.twentyFirstLabel, isFirstType);
         BindingAdapters.setVisibility(this.twentySecondLabel, isSecondType);
         BindingAdapters.setVisibility(this.twentyThirdLabel, isFirstType);
         BindingAdapters.setVisibility(this.twentyFourthLabel, isSecondType);
         BindingAdapters.setVisibility(this.twentySixthLabel, isFirstType);
         BindingAdapters.setVisibility(this.twentySeventhLabel, isFirstType);
         this.firstIcon.setImageDrawable(firstIconDrawable);
         this.secondIcon.setImageDrawable(secondIconDrawable);
         this.thirdIcon.setImageDrawable(thirdIconDrawable);
         this.fourthIcon.setImageDrawable(fourthIconDrawable);
         BindingAdapters.setVisibility(this.displayLabel, isFirstType);
      }

      // Kept apart from the visibility block so that a type change alone updates displayLabel's
      // visibility but not its text.
      if((dirtyFlags & 0xeL) != 0L) {
         BindingAdapters.setText(this.displayLabel, displayText);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      if(localFieldId != 0) {
         boolean changed = false;
         if(localFieldId != 1) {
            return false;
         }

         MutableLiveData radInt = (MutableLiveData)object;
         if(fieldId == 0) {
            synchronized(this) {
               this.dirtyFlags |= 2L;
               changed = true;
            }
         }

         return changed;
      }

      MutableLiveData type = (MutableLiveData)object;
      return this.onChangeType(fieldId);
   }

   /**
    * Sets bit 0 so the next executeBindings reruns only the type-driven work; any other field id
    * leaves the flags untouched and returns false.
    */
   public final boolean onChangeType(int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }

      return false;
   }

   @Override
   public final void onClick(int id) {
      int key;
      switch(id) {
      case 2:
         key = -23;
         break;
      case 3:
         key = -7;
         break;
      case 4:
         key = -18;
         break;
      case 5:
         key = -24;
         break;
      case 6:
         key = -19;
         break;
      case 7:
         key = -13;
         break;
      case 8:
         key = -25;
         break;
      case 9:
         key = -2;
         break;
      case 10:
         key = 7;
         break;
      case 11:
         key = 7;
         break;
      case 12:
         key = 4;
         break;
      case 13:
         key = 4;
         break;
      case 14:
         key = 1;
         break;
      case 15:
         key = 1;
         break;
      case 16:
         key = -7;
         break;
      case 17:
         key = -20;
         break;
      case 18:
         key = -14;
         break;
      case 19:
         key = -8;
         break;
      case 20:
         key = 8;
         break;
      case 21:
         key = 8;
         break;
      case 22:
         key = 5;
         break;
      case 23:
         key = 5;
         break;
      case 24:
         key = 2;
         break;
      case 25:
         key = 2;
         break;
      case 26:
         key = 0;
         break;
      case 27:
         key = 0;
         break;
      case 28:
         key = -15;
         break;
      case 29:
         key = -10;
         break;
      case 30:
         key = 9;
         break;
      case 31:
         key = 9;
         break;
      case 32:
         key = 6;
         break;
      case 33:
         key = 6;
         break;
      case 34:
         key = 3;
         break;
      case 35:
         key = 3;
         break;
      case 36:
         key = -5;
         break;
      case 37:
         key = -5;
         break;
      case 38:
         key = -16;
         break;
      case 39:
         key = -1;
         break;
      case 40:
         key = -9;
         break;
      case 41:
         key = -11;
         break;
      case 42:
         key = -12;
         break;
      default:
         return;
      }

      // With no keyboard attached, the click is dropped.
      CalculatorDetailKeyboardView keyboard = this.keyboard;
      if(keyboard != null) {
         keyboard.handleKey(key);
      }

   }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
