/*
 * Binds a calculator screen's views to its fragment. Two LiveData values on the fragment, the calc
 * type and the input state, drive the toolbar title and which of four text views are visible.
 * Three click callbacks send taps back into the fragment. Changes are recorded as bits in
 * dirtyFlags under a lock, and executeBindings takes and clears those bits, then refreshes only
 * the views whose bits were set. The first bind, and every invalidateAll, uses bit 8, which every
 * section of executeBindings also tests, so all views and listeners get set up. onClick writes the
 * calc type, which comes back into the title through the LiveData registration.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorDetailKeyboardView
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorEditText
import callback.ClickCallback
import callback.ClickHandler
import app.worktag.BindingAdapters

/**
 * The superclass takes the views at indices 0, 8, 4, 6, 5 and 3 of the mapped array. The toolbar
 * icons and the title, at 1, 2 and 7, are kept as fields here.
 */
class CalculatorBinding private constructor(_root: View, _ui: Array<Any?>) :
    CalculatorFragmentBinding(
        _root,
        _ui[0] as LinearLayout,
        _ui[8] as CalculatorDetailKeyboardView,
        _ui[4] as AppCompatTextView,
        _ui[6] as AppCompatTextView,
        _ui[5] as AppCompatTextView,
        _ui[3] as CalculatorEditText
    ), ClickHandler {

    /**
     * mapBindings walks the layout for 9 views; the one view with no binding tag is placed through
     * sViewsWithIds.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 9, null, sViewsWithIds))

    val mToolbar: ImageView
    val mReset: ImageView
    val mToolbarTitle: TextView
    /**
     * bit 1 calc type changed, bit 2 input state changed, bit 8 full bind; init replaces this
     * start value with 8 before the first bind.
     */
    var dirtyFlags = -0x1L
    override fun executeBindings() {
        var dirtyFlags: Long
        // Copying and clearing under the lock means a change flagged while the views are being
        // updated stays pending for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val fragment = this.fragment
        var fragmentGetRadModeGetValueSafeUnbox = false
        var toolbarTitleText: String? = null
        val itemResultTextViewVisibilityFragmentGetRadModeGetValueSafeUnboolean1: Boolean
        if (dirtyFlags and 0xfL != 0L) {
            if (dirtyFlags and 0xdL != 0L) {
                val fragmentCalcType = fragment?.calcType
                // Registering at local id 0 makes later changes to this LiveData arrive in
                // onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, fragmentCalcType)
                // safeUnbox turns a null value into 0. Example: value 2 picks title_basic, while
                // 1, 0 or an unset type pick title_scientific.
                val calcTypeGetValueCalcTypeScientificVar =
                    ViewDataBinding.safeUnbox(fragmentCalcType?.value) == 2
                dirtyFlags = dirtyFlags or if (calcTypeGetValueCalcTypeScientificVar) 0x20L else 0x10L
                toolbarTitleText = mToolbarTitle.resources.getString(
                    if (calcTypeGetValueCalcTypeScientificVar) R.string.title_basic else R.string.title_scientific
                )
            }
            if (dirtyFlags and 0xeL != 0L) {
                val fragmentRadMode = fragment?.inputValue
                updateLiveDataRegistration(1, fragmentRadMode)
                // A null input state unboxes to false.
                fragmentGetRadModeGetValueSafeUnbox = ViewDataBinding.safeUnbox(fragmentRadMode?.value as Boolean?)
                // When bits 2, 4 and 8 are all clear, the visibility block below does not run
                // either, so the false defaults are never applied to a view.
                itemResultTextViewVisibilityFragmentGetRadModeGetValueSafeUnboolean1 =
                    !fragmentGetRadModeGetValueSafeUnbox
            } else {
                itemResultTextViewVisibilityFragmentGetRadModeGetValueSafeUnboolean1 = false
            }
        } else {
            itemResultTextViewVisibilityFragmentGetRadModeGetValueSafeUnboolean1 = false
        }
        // bit 8 is only set on the first full bind
        if (0x8L and dirtyFlags != 0L) {
            // mToolbar gets callback 1 (navigate up), mReset gets 2 (reset menu) and the title
            // gets 3 (type toggle), matching the ids given in init.
            mToolbar.setOnClickListener(mClickListener1)
            mReset.setOnClickListener(mClickListener)
            mToolbarTitle.setOnClickListener(mClickListener2)
        }
        if (0xdL and dirtyFlags != 0L) {
            BindingAdapters.setText(mToolbarTitle, toolbarTitleText)
        }
        if (0xeL and dirtyFlags != 0L) {
            // After "=" (inputValue true) the expression moves to the hint line and the result shows
            // big; while typing, the input and its live result show instead.
            BindingAdapters.bindVisibility(labelText, fragmentGetRadModeGetValueSafeUnbox)
            BindingAdapters.bindVisibility(
                resultText,
                itemResultTextViewVisibilityFragmentGetRadModeGetValueSafeUnboolean1
            )
            BindingAdapters.bindVisibility(
                hintText,
                itemResultTextViewVisibilityFragmentGetRadModeGetValueSafeUnboolean1
            )
            BindingAdapters.bindVisibility(inputField, fragmentGetRadModeGetValueSafeUnbox)
        }
    }

    /**
     * Any set bit, including the initial 8, means executeBindings still has work to do.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    // local field 0 observes the calc type, 1 the rad mode; field id 0 means the whole value changed
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeFragmentCalcType(fieldId)
            1 -> {
                var changed = false
                // Only field id 0, a whole-value change, sets bit 2; any other field id is
                // reported as no change.
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                        changed = true
                    }
                }
                return changed
            }
        }
        return false
    }

    /**
     * Sets bit 1 so the next executeBindings re-reads the calc type and recomputes the title.
     */
    fun onChangeFragmentCalcType(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    val mClickListener: ClickCallback
    val mClickListener2: ClickCallback
    val mClickListener1: ClickCallback
    override fun onClick(position: Int) {
        when (position) {
            1 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    fragment.navigateUp()
                }
            }
            2 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    fragment.navigateToDestination(R.id.menu_reset)
                }
            }
            3 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    // toggles between calc type 1 and 2
                    val mType = fragment.calcType
                    val current = mType.value
                    // Example: 1 becomes 2, while 2, null or any other value becomes 1.
                    if (current == null || current != 1) {
                        mType.value = 1
                    } else {
                        mType.value = 2
                    }
                    // Runs after the toggle, so the keyboard and the saved preference get the new
                    // value, which was just assigned and so is not null here.
                    val binding = fragment.mBinding
                    binding.keyboard.type.value = mType.value!!
                    fragment.preferenceUtil.setBasicType(mType.value!!)
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            // Index 8 is where the superclass call takes the keyboard view from.
            sViewsWithIds.put(R.id.computation_layout, 8)
        }
    }

    init {
        // Tags are cleared once mapBindings has used them to find the views. setRootTag then ties
        // this binding to the root view.
        rootLayout.tag = null
        mToolbar = _ui[1] as ImageView
        mToolbar.tag = null
        mReset = _ui[2] as ImageView
        mReset.tag = null
        mToolbarTitle = _ui[7] as TextView
        mToolbarTitle.tag = null
        labelText.tag = null
        resultText.tag = null
        hintText.tag = null
        inputField.tag = null
        setRootTag(_root)
        // The second argument is the position that onClick receives from that callback.
        mClickListener = ClickCallback(this, 2)
        mClickListener2 = ClickCallback(this, 3)
        mClickListener1 = ClickCallback(this, 1)
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * Resets to bit 8 alone, which every condition in executeBindings includes, so the next pass
     * rebinds everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * Accepts no variable ids; the fragment is never set through this method.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false
}
