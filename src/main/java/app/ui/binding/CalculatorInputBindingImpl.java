/*
 * Keeps a row's views in step with five LiveData fields of the CalculatorInputView in inputView:
 * background flag, value, focus, clear flag and tip. A change to one of them arrives in
 * onFieldChange, which turns its index into a low dirty bit and returns true so the base class
 * schedules a rebind. executeBindings then takes and clears the bits, reads only the LiveData
 * those bits need, re-registers each one it reads, and updates only the views whose masks match.
 * dirtyFlags is written by change callbacks, invalidateAll and the binding pass, so every access
 * holds the object's lock.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.ui.input.ValueListener;
import callback.ClickCallback;
import callback.ClickHandler;
import app.worktag.BindingAdapters;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView;

/**
 * Binds a CalculatorInputView to a row with an input field, tip label, clear icon and backspace
 * button. Every view update is gated by dirty bits, so any new bound field needs its own bit and a
 * place in each mask that reads it.
 */
public final class CalculatorInputBindingImpl extends CalculatorInputBinding implements ClickHandler {

    public final ClickCallback clickCallback1;
    public final ClickCallback clickCallback2;
    /**
     * Replaced by 64 in the constructor, so the first executeBindings runs every block.
     */
    public long dirtyFlags = -1L;
    public final TextView backspaceButton;
    public final ImageView clearIcon;
    public final TextView tipText;
    public final ValueListener valueListener = new ValueListener(this);

    public CalculatorInputBindingImpl(View view) {
        // Exactly five views are expected: root at 0, tip text at 1, input field at 2, clear icon
        // at 3 and backspace button at 4.
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, null));
    }

    private CalculatorInputBindingImpl(View view, Object[] os) {
        super(view, (LinearLayout) os[0], (AppCompatEditText) os[2]);
        // The tags that mapBindings used to find each view are cleared once the view is stored.
        this.rootLayout.setTag(null);
        this.inputText.setTag(null);
        this.tipText = (TextView) os[1];
        this.tipText.setTag(null);
        this.clearIcon = (ImageView) os[3];
        this.clearIcon.setTag(null);
        this.backspaceButton = (TextView) os[4];
        this.backspaceButton.setTag(null);
        // Tags the root with this binding, which is how DataBindingUtil.getBinding finds the
        // binding from the view.
        setRootTag(view);
        // These ids are the viewIds handleClick switches on: the clear icon gets 1 and the
        // backspace button gets 2.
        this.clickCallback2 = new ClickCallback(this, 2);
        this.clickCallback1 = new ClickCallback(this, 1);
        synchronized (this) {
            // Bit 64 makes the first pass attach the text watcher and click listeners. Later
            // passes never set that bit again.
            this.dirtyFlags = 64L;
        }
        // Schedules the first executeBindings rather than running it now, and hasPendingBindings
        // reports true until then.
        requestRebind();
    }

    /**
     * Works in three stages: it reads the LiveData the pending bits call for and records each
     * decision as a high bit, reads the value and focus again where those decisions need them,
     * then applies only the view updates whose masks match.
     */
    @Override
    public final void executeBindings() {
        String tipStr = null;
        String valueStr = null;
        long dirty;
        // The flags are copied and cleared under the lock. A change arriving during the pass then
        // sets fresh bits and is not lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // With no model set, a first pass (dirty 64) finds every LiveData null. noBg is true, so
        // the background is set to null; valueStr stays null, so hasValue is true; clearGone is
        // true; iconGone and backspaceGone both come out true, and tipEmpty is false.
        CalculatorInputView model = this.inputView;
        boolean noBg = false;
        Drawable bgDrawableRound = null;
        MutableLiveData liveCanHaveBg = null;
        Drawable bgDrawable = null;
        boolean backspaceGone = false;
        MutableLiveData liveValue = null;
        MutableLiveData liveFocus = null;
        MutableLiveData liveTip = null;
        boolean tipEmpty = false;
        boolean valueEmpty = false;
        boolean hasValue = false;
        MutableLiveData liveShowClear = null;
        boolean clearGone = false;
        boolean isFocus = false;
        boolean iconGone;

        // Bits 1-16 mark changed LiveData fields, 64 the first full bind;
        // bits 128 and up record which branch the drawable and visibility take.
        if ((dirty & 127L) != 0L) {
            // 101 is 1|4|32|64. Focus (bit 4) is included because the background drawable depends
            // on it.
            if ((dirty & 101L) != 0L) {
                if (model != null) {
                    liveCanHaveBg = model.getCanHaveBg();
                }
                // Registers this LiveData under index 0, so its later changes reach
                // onFieldChange(0); a null model passes null, which drops the old registration.
                updateLiveDataRegistration(0, liveCanHaveBg);
                // A null flag unboxes as false, so a missing flag means no background.
                noBg = !ViewDataBinding.safeUnbox(liveCanHaveBg != null ? (Boolean) liveCanHaveBg.getValue() : null);
                if ((dirty & 101L) != 0L) {
                    if (noBg) {
                        dirty |= 4096L;
                    } else {
                        dirty |= 2048L;
                    }
                }
            }
            // 102 is 2|4|32|64. Focus (bit 4) is in it because the clear icon's visibility uses
            // focus as well as the value.
            if ((dirty & 102L) != 0L) {
                if (model != null) {
                    liveValue = model.getValue();
                }
                updateLiveDataRegistration(1, liveValue);
                if (liveValue != null) {
                    valueStr = (String) liveValue.getValue();
                }
                // A null string is not counted as empty. So null gives hasValue true, and the
                // clear icon stays hidden.
                valueEmpty = valueStr != null ? valueStr.isEmpty() : false;
                hasValue = !valueEmpty;
                if ((dirty & 102L) != 0L) {
                    // Bit 8192 (empty value) makes the focus state be read later. With a value
                    // present, focus does not change the clear icon.
                    dirty = hasValue ? dirty | 16384L : dirty | 8192L;
                }
            }
            // 106 is 2|8|32|64, so a value change also re-reads the clear flag, since backspace
            // depends on both.
            if ((dirty & 106L) != 0L) {
                if (model != null) {
                    liveShowClear = model.showClear;
                }
                updateLiveDataRegistration(3, liveShowClear);
                clearGone = !ViewDataBinding.safeUnbox(liveShowClear != null ? (Boolean) liveShowClear.getValue() : null);
                if ((dirty & 106L) != 0L) {
                    if (clearGone) {
                        dirty |= 1024L;
                    } else {
                        dirty |= 512L;
                    }
                }
            }
            // 112 is 16|32|64, and only the tip view depends on it.
            if ((dirty & 112L) != 0L) {
                if (model != null) {
                    liveTip = model.getTip();
                }
                updateLiveDataRegistration(4, liveTip);
                if (liveTip != null) {
                    tipStr = (String) liveTip.getValue();
                }
                // A null tip is not empty, so the tip view stays visible and gets null text.
                tipEmpty = tipStr != null ? tipStr.isEmpty() : false;
            }
        }

        // The value is re-read only when the clear flag is on (512). With the flag off, the
        // backspace button is gone whatever the value is.
        if ((dirty & 512L) != 0L) {
            if (model != null) {
                liveValue = model.getValue();
            }
            updateLiveDataRegistration(1, liveValue);
            if (liveValue != null) {
                valueStr = (String) liveValue.getValue();
            }
            if (valueStr != null) {
                valueEmpty = valueStr.isEmpty();
            }
        }

        // 10240 is 8192|2048. Focus is read when the value is empty or when a background may be
        // drawn.
        if ((dirty & 10240L) != 0L) {
            if (model != null) {
                liveFocus = model.getFocusValue();
            }
            // Index 2 is registered only on passes that read focus.
            updateLiveDataRegistration(2, liveFocus);
            isFocus = ViewDataBinding.safeUnbox(liveFocus != null ? (Boolean) liveFocus.getValue() : null);
            if ((dirty & 2048L) != 0L) {
                if (isFocus) {
                    dirty |= 256L;
                } else {
                    dirty |= 128L;
                }
            }
            if ((dirty & 2048L) != 0L) {
                // A focused row gets bg_circle_border_s and any other row gets bg_circle_border_n.
                // The drawable is dropped below when noBg is true.
                bgDrawable = BindingAdapters.getDrawable(this.rootLayout.getContext(), isFocus ? R.drawable.bg_circle_border_s : R.drawable.bg_circle_border_n);
            }
        }

        // Example: with the clear flag on, a value of "" makes valueEmpty true, so backspaceGone
        // is true, while a value of "12" leaves it false.
        if ((dirty & 106L) != 0L) {
            // Backspace is hidden when the clear flag is off or the value is empty.
            backspaceGone = clearGone || valueEmpty;
        }
        if ((dirty & 101L) != 0L) {
            bgDrawableRound = noBg ? null : bgDrawable;
        }
        // The else value is never applied, because the clear icon is only updated under this same
        // mask.
        if ((dirty & 102L) != 0L) {
            // The clear icon is gone while there is text or the field has focus. For example, an
            // empty, unfocused field shows it.
            iconGone = hasValue || isFocus;
        } else {
            iconGone = false;
        }

        if ((dirty & 101L) != 0L) {
            this.rootLayout.setBackground(bgDrawableRound);
        }
        // 98 is 2|32|64, without focus bit 4. A focus-only change (dirty 4) redraws the background
        // and the clear icon but leaves the field's text as typed.
        if ((dirty & 98L) != 0L) {
            BindingAdapters.setText(this.inputText, valueStr);
        }
        if ((dirty & 64L) != 0L) {
            // The watcher and click listeners are attached only on the first bind (bit 64).
            BindingAdapters.setTextWatcher(this.inputText, this.valueListener);
            this.clearIcon.setOnClickListener(this.clickCallback1);
            this.backspaceButton.setOnClickListener(this.clickCallback2);
        }
        if ((dirty & 112L) != 0L) {
            BindingAdapters.bindVisibility(this.tipText, tipEmpty);
            BindingAdapters.setText(this.tipText, tipStr);
        }
        if ((dirty & 102L) != 0L) {
            BindingAdapters.bindVisibility(this.clearIcon, iconGone);
        }
        if ((dirty & 106L) != 0L) {
            BindingAdapters.bindVisibility(this.backspaceButton, backspaceGone);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit is set, including the 64 set in the constructor before the first
        // pass.
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean onFieldChange(int index, Object value, int comp) {
        // Index to bit: 0→1 background flag, 1→2 value, 2→4 focus, 3→8 clear flag, 4→16 tip. Each
        // index passed to V in executeBindings must match this mapping.
        if (index == 0) {
            MutableLiveData liveData = (MutableLiveData) value;
            return onChangeCanHaveBg(comp);
        }
        if (index == 1) {
            MutableLiveData liveData = (MutableLiveData) value;
            return onChangeValue(comp);
        }
        if (index == 2) {
            MutableLiveData liveData = (MutableLiveData) value;
            return onChangeFocus(comp);
        }
        if (index == 3) {
            MutableLiveData liveData = (MutableLiveData) value;
            return onChangeDetail(comp);
        }
        if (index == 4) {
            MutableLiveData liveData = (MutableLiveData) value;
            if (comp == 0) {
                synchronized (this) {
                    // Bit 16 reaches only mask 112, the tip's visibility and text.
                    dirtyFlags |= 16L;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Only comp 0 marks a change. Any other comp returns false and sets no bit.
     */
    public final boolean onChangeCanHaveBg(int comp) {
        // Bit 1 reaches only mask 101, so a background-flag change redraws just the background.
        if (comp == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4 reaches masks 101 and 102: the background and the clear icon.
     */
    public final boolean onChangeFocus(int comp) {
        if (comp == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 8 reaches only mask 106, so only backspace visibility is redone, and the value is read
     * again only when the flag is on.
     */
    public final boolean onChangeDetail(int comp) {
        if (comp == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2 reaches masks 102, 106 and 98: the clear icon, backspace and the field's text.
     */
    public final boolean onChangeValue(int comp) {
        if (comp == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int viewId) {
        // Both ids focus the model's input field and report focus true. Nothing happens before a
        // model is set.
        if (viewId == 1) {
            CalculatorInputView model = this.inputView;
            if (model != null) {
                model.getBinding().inputText.requestFocus();
                model.updateFocus(true);
            }
        } else if (viewId == 2) {
            CalculatorInputView model = this.inputView;
            if (model != null) {
                model.getBinding().inputText.requestFocus();
                model.updateFocus(true);
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
