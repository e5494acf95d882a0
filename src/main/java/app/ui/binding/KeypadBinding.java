/*
 * Binds the keypad layout to a KeyboardView. It attaches numbered click callbacks to the root and
 * 17 key views and forwards each tap to the keyboard as a fixed key code. It also observes two
 * LiveData values from the keyboard: showNext chooses the backspace icon, and showDetail toggles
 * three key cells. Changes to either value set dirty bits through onFieldChange, and
 * executeBindings later consumes those bits.
 */
package app.ui.binding;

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
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView;

public final class KeypadBinding extends KeyboardViewBinding implements ClickHandler {

    /**
     * Each callback carries the id it was built with, and onClick switches on that id.
     */
    public final ClickCallback keyListener1, keyListener10, keyListener11, keyListener12;
    public final ClickCallback keyListener13, keyListener14, keyListener15, keyListener16;
    public final ClickCallback keyListener17, keyListener18, keyListener2, keyListener3;
    public final ClickCallback keyListener4, keyListener5, keyListener6, keyListener7;
    public final ClickCallback keyListener8, keyListener9;

    /**
     * Bit 1 means showNext changed, bit 2 means showDetail changed, and bit 8 means a full pass
     * that also attaches listeners. The masks 13 and 14 also include bit 4. The initial -1 lasts
     * only until the constructor sets 8.
     */
    public long dirtyFlags = -1L;
    public final ImageView backspaceIcon;
    public final FrameLayout keyCell7, keyCell8, keyCell9, keyCell5, keyCell6;
    public final TextView keyCell1, keyCell10, keyCell11, keyCell12, keyCell13;
    public final TextView keyCell14, keyCell15, keyCell16, keyCell17, keyCell2;
    public final TextView keyCell3, keyCell4;

    public KeypadBinding(View view) {
        // Asks for 19 views and passes no id table, so index 0 is the root and indexes 1 to 18 are
        // the tagged key views.
        this(view, ViewDataBinding.mapBindings(null, view, 19, null, null));
    }

    private KeypadBinding(View view, Object[] os) {
        super(view, (LinearLayout) os[0]);
        // Clears the tag each view carried for mapping, so the tag is free for other uses.
        this.rootLayout.setTag(null);
        this.keyCell1 = (TextView) os[1];
        this.keyCell1.setTag(null);
        // Field numbers do not follow array indexes: keyCell2 comes from os[10] while keyCell10
        // comes from os[2].
        this.keyCell2 = (TextView) os[10];
        this.keyCell2.setTag(null);
        this.keyCell3 = (TextView) os[11];
        this.keyCell3.setTag(null);
        this.keyCell4 = (TextView) os[12];
        this.keyCell4.setTag(null);
        this.keyCell5 = (FrameLayout) os[13];
        this.keyCell5.setTag(null);
        this.keyCell6 = (FrameLayout) os[14];
        this.keyCell6.setTag(null);
        this.backspaceIcon = (ImageView) os[15];
        this.backspaceIcon.setTag(null);
        this.keyCell7 = (FrameLayout) os[16];
        this.keyCell7.setTag(null);
        this.keyCell8 = (FrameLayout) os[17];
        this.keyCell8.setTag(null);
        this.keyCell9 = (FrameLayout) os[18];
        this.keyCell9.setTag(null);
        this.keyCell10 = (TextView) os[2];
        this.keyCell10.setTag(null);
        this.keyCell11 = (TextView) os[3];
        this.keyCell11.setTag(null);
        this.keyCell12 = (TextView) os[4];
        this.keyCell12.setTag(null);
        this.keyCell13 = (TextView) os[5];
        this.keyCell13.setTag(null);
        this.keyCell14 = (TextView) os[6];
        this.keyCell14.setTag(null);
        this.keyCell15 = (TextView) os[7];
        this.keyCell15.setTag(null);
        this.keyCell16 = (TextView) os[8];
        this.keyCell16.setTag(null);
        this.keyCell17 = (TextView) os[9];
        this.keyCell17.setTag(null);
        setRootTag(view);
        // Creation order does not matter, because each callback's behaviour depends only on its
        // id.
        this.keyListener4 = new ClickCallback(this, 4);
        this.keyListener2 = new ClickCallback(this, 2);
        this.keyListener14 = new ClickCallback(this, 14);
        this.keyListener12 = new ClickCallback(this, 12);
        this.keyListener10 = new ClickCallback(this, 10);
        this.keyListener18 = new ClickCallback(this, 18);
        this.keyListener8 = new ClickCallback(this, 8);
        this.keyListener16 = new ClickCallback(this, 16);
        this.keyListener6 = new ClickCallback(this, 6);
        this.keyListener15 = new ClickCallback(this, 15);
        this.keyListener5 = new ClickCallback(this, 5);
        this.keyListener13 = new ClickCallback(this, 13);
        this.keyListener3 = new ClickCallback(this, 3);
        this.keyListener11 = new ClickCallback(this, 11);
        this.keyListener1 = new ClickCallback(this, 1);
        this.keyListener9 = new ClickCallback(this, 9);
        this.keyListener7 = new ClickCallback(this, 7);
        this.keyListener17 = new ClickCallback(this, 17);
        synchronized (this) {
            // Bit 8 falls in every mask, so the first pass attaches listeners and reads both
            // LiveData values.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Taking and clearing the flags under the lock means a change during binding sets bits for
        // the next pass and is not lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        KeyboardView model = this.keyboard;
        boolean detailShown = false;
        boolean detailHidden = false;
        MutableLiveData liveShowDetail = null;
        MutableLiveData showNext = null;
        Drawable drawable = null;

        // 15 is bits 1, 2, 4 and 8 together. It skips all LiveData work when nothing relevant is
        // dirty.
        if ((dirty & 15L) != 0L) {
            if ((dirty & 13L) != 0L) {
                if (model != null) {
                    showNext = model.showNext;
                }
                // Slot 0 ties showNext to this binding, so its changes call onFieldChange with
                // index 0.
                updateLiveDataRegistration(0, showNext);
                // safeUnbox turns a null model, null LiveData or null value into false. For
                // example, a null keyboard gives false and the ic_extends_24 icon.
                boolean showNextState = ViewDataBinding.safeUnbox(showNext != null ? (Boolean) showNext.getValue() : null);
                if ((dirty & 13L) != 0L) {
                    // This only records the chosen branch in the local copy of the flags.
                    dirty = showNextState ? dirty | 32L : dirty | 16L;
                }
                drawable = BindingAdapters.getDrawable(this.backspaceIcon.getContext(), showNextState ? R.drawable.ic_backspace_extends_24 : R.drawable.ic_extends_24);
            }
            if ((dirty & 14L) != 0L) {
                if (model != null) {
                    // Slot 1 uses getShowDetail() rather than a field, so the keyboard decides
                    // which LiveData to return.
                    liveShowDetail = model.getShowDetail();
                }
                updateLiveDataRegistration(1, liveShowDetail);
                detailShown = ViewDataBinding.safeUnbox(liveShowDetail != null ? (Boolean) liveShowDetail.getValue() : null);
                detailHidden = !detailShown;
            }
        }

        // Listeners are attached only on a full pass (construction or invalidateAll), not on
        // LiveData changes. Each view's callback id is its mapBindings index plus one; for
        // example, keyCell2 at os[10] gets callback 11.
        if ((dirty & 8L) != 0L) {
            this.rootLayout.setOnClickListener(this.keyListener1);
            this.keyCell1.setOnClickListener(this.keyListener2);
            this.keyCell2.setOnClickListener(this.keyListener11);
            this.keyCell3.setOnClickListener(this.keyListener12);
            this.keyCell4.setOnClickListener(this.keyListener13);
            this.keyCell5.setOnClickListener(this.keyListener14);
            this.keyCell6.setOnClickListener(this.keyListener15);
            this.keyCell7.setOnClickListener(this.keyListener16);
            this.keyCell8.setOnClickListener(this.keyListener17);
            this.keyCell9.setOnClickListener(this.keyListener18);
            this.keyCell10.setOnClickListener(this.keyListener3);
            this.keyCell11.setOnClickListener(this.keyListener4);
            this.keyCell12.setOnClickListener(this.keyListener5);
            this.keyCell13.setOnClickListener(this.keyListener6);
            this.keyCell14.setOnClickListener(this.keyListener7);
            this.keyCell15.setOnClickListener(this.keyListener8);
            this.keyCell16.setOnClickListener(this.keyListener9);
            this.keyCell17.setOnClickListener(this.keyListener10);
        }
        if ((dirty & 13L) != 0L) {
            this.backspaceIcon.setImageDrawable(drawable);
        }
        if ((dirty & 14L) != 0L) {
            // keyCell7 and keyCell8 receive the opposite flag to keyCell9, so showDetail true
            // passes false for the first two and true for the third.
            BindingAdapters.bindVisibility(this.keyCell7, detailHidden);
            BindingAdapters.bindVisibility(this.keyCell8, detailHidden);
            BindingAdapters.bindVisibility(this.keyCell9, detailShown);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int index, Object value, int comp) {
        // The index matches the slot given to updateLiveDataRegistration. Only comp 0 marks the
        // binding dirty, and any other comp returns false without scheduling a pass.
        if (index == 0) {
            MutableLiveData liveData = (MutableLiveData) value;
            return onChangeKeyboardFlag(comp);
        }
        if (index == 1) {
            MutableLiveData liveData = (MutableLiveData) value;
            if (comp == 0) {
                synchronized (this) {
                    dirtyFlags |= 2L;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Handles slot 0, showNext, by setting bit 1 so the next pass recomputes only the icon.
     */
    public final boolean onChangeKeyboardFlag(int comp) {
        if (comp == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    // Each callback id forwards a fixed key code to the keyboard; id 1 (the root) does nothing.
    @Override
    public final void onClick(int viewId) {
        // Tracing taps: keyCell1 has callback 2 and sends 7, and keyCell10 has callback 3 and
        // sends 4. keyCell7 and keyCell8 have callbacks 16 and 17 and send -3 and -6, and keyCell9
        // has callback 18 and also sends -6.
        switch (viewId) {
            case 2: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(7);
                break;
            }
            case 3: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(4);
                break;
            }
            case 4: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(1);
                break;
            }
            case 5: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(-4);
                break;
            }
            case 6: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(8);
                break;
            }
            case 7: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(5);
                break;
            }
            case 8: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(2);
                break;
            }
            case 9: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(0);
                break;
            }
            case 10: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(9);
                break;
            }
            case 11: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(6);
                break;
            }
            case 12: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(3);
                break;
            }
            case 13: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(-5);
                break;
            }
            case 14: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(-1);
                break;
            }
            case 15: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(-2);
                break;
            }
            case 16: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(-3);
                break;
            }
            case 17: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(-6);
                break;
            }
            case 18: {
                KeyboardView model = this.keyboard;
                if (model != null) model.onKey(-6);
                break;
            }
            default: break;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the same bit as construction, so the next pass reattaches every listener and
            // reads both LiveData values.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so keyboard must be assigned through its field rather than
        // through setVariable.
        return false;
    }
}
