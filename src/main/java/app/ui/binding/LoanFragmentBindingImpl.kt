/*
 * Binds a loan calculator screen's views to the LiveData held by its loanFragment variable and
 * routes view clicks back to that fragment. A bit mask, mDirtyFlags, records which LiveData
 * changed; executeBindings snapshots and clears it, then refreshes only the matching views.
 * LiveData observers set bits through onFieldChange, and the ClickCallback objects forward clicks
 * to onClick by numeric source id. The 0x10 bit, set at construction and by invalidateAll, forces
 * a full pass that also attaches every click listener.
 */
package app.ui.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import callback.ClickCallback
import callback.ClickHandler
import app.di.CurrencyViewModel
import app.worktag.BindingAdapters
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.LoanModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.replaceEmpty
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.DateWheelSelect
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView

/**
 * Implements ClickHandler so each ClickCallback created below can report its numeric id back to
 * onClick.
 */
class LoanFragmentBindingImpl : LoanFragmentBinding, ClickHandler {

    /**
     * Bits 0x1, 0x2 and 0x4 mark changes to selectedIndex, dateText and loanTypeLabel; 0x10
     * requests a full rebind. It is read and written only inside synchronized(this).
     */
    var mDirtyFlags: Long = -1L

    /**
     * Each callback carries the id that onClick switches on; the view it is attached to is chosen
     * in executeBindings.
     */
    val mCallback7: ClickCallback
    val mCallback5: ClickCallback
    val mCallback2: ClickCallback
    val mCallback8: ClickCallback
    val mCallback6: ClickCallback
    val mCallback4: ClickCallback
    val mCallback3: ClickCallback
    val mCallback1: ClickCallback

    /**
     * Views taken from the mapBindings array by fixed index, matching the slots passed to the
     * superclass call.
     */
    val backButton: ImageView
    val calculateButton: TextView
    val scrollView: ScrollView
    val layoutContainer: LinearLayout
    val frameSwitch: FrameLayout
    val titleText: TextView
    val frameCycle: FrameLayout
    val labelText: TextView
    val frameClear: FrameLayout

    /**
     * The array indexes must match the layout's binding slots; a wrong index fails with a
     * ClassCastException.
     */
    private constructor(view: View, os: Array<Any?>): super(
        view,
        os[0] as LinearLayout,
        os[11] as CalculatorInputView,
        os[9] as KeyboardView,
        os[14] as DateWheelSelect,
        os[12] as CalculatorInputView,
        os[13] as CalculatorInputView,
    ) {
        // Clears the tag each view carried for mapBindings, leaving the view tags empty once
        // binding is set up.
        this.rootLayout.tag = null
        this.keyboard.tag = null
        this.backButton = os[1] as ImageView
        this.backButton.tag = null
        this.calculateButton = os[10] as TextView
        this.calculateButton.tag = null
        this.scrollView = os[2] as ScrollView
        this.scrollView.tag = null
        this.layoutContainer = os[3] as LinearLayout
        this.layoutContainer.tag = null
        this.frameSwitch = os[4] as FrameLayout
        this.frameSwitch.tag = null
        this.titleText = os[5] as TextView
        this.titleText.tag = null
        this.frameCycle = os[6] as FrameLayout
        this.frameCycle.tag = null
        this.labelText = os[7] as TextView
        this.labelText.tag = null
        this.frameClear = os[8] as FrameLayout
        this.frameClear.tag = null
        // Associates this binding with the root view so it can be looked up from that view.
        setRootTag(view)
        // Ids 1 to 8 are what onClick receives, so they must stay in step with its when branches.
        mCallback7 = ClickCallback(this, 7)
        mCallback5 = ClickCallback(this, 5)
        mCallback2 = ClickCallback(this, 2)
        mCallback8 = ClickCallback(this, 8)
        mCallback6 = ClickCallback(this, 6)
        mCallback4 = ClickCallback(this, 4)
        mCallback3 = ClickCallback(this, 3)
        mCallback1 = ClickCallback(this, 1)

        // 0x10 marks the initial binding pass that attaches the click listeners
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        // Schedules the first executeBindings, which sees 0x10 and runs every section.
        requestRebind()
    }

    /**
     * Scans the view tree for 15 binding slots, using sViewsWithIds for views that have ids but no
     * expressions.
     */
    constructor(view: View): this(
        view,
        ViewDataBinding.mapBindings(null, view, 15, null, sViewsWithIds)
    )

    /**
     * Recomputes values only for the flag groups that are set, then pushes them to views in a
     * second phase.
     */
    override fun executeBindings() {
        var titleCycleString: String? = null
        var labelCycleString: String? = null
        var flagVisibleFooter = false
        var flagGoneFrameCycle = false
        var drawableForFrameSwitch: Drawable? = null
        var flagVisibleFrameClear = false
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits for the next pass.
        var dirtyFlags = synchronized(this) {
            val flags = this.mDirtyFlags
            this.mDirtyFlags = 0L
            flags
        }
        // Read once so every branch uses the same fragment even if the variable changes mid-pass;
        // when it is null, every LiveData slot is unregistered and the values stay at their
        // defaults.
        val loanFragment = this.loanFragment

        // 0x1f covers bits 0x1 to 0x10, so any change or a full rebind enters this block.
        if ((dirtyFlags and 0x1fL) != 0L) {

            if ((dirtyFlags and 0x19L) != 0L) {
                var viewModelTypeData: MutableLiveData<*>? = null
                if (loanFragment != null) {
                    viewModelTypeData = loanFragment.selectedIndex
                }
                // Registering slot 0 makes a later selectedIndex change call onFieldChange with
                // localFieldId 0.
                updateLiveDataRegistration(0, viewModelTypeData)

                // safeUnbox turns a null value into 0, which counts as a normal selection, neither
                // -1 nor 3.
                val selectedType = ViewDataBinding.safeUnbox(viewModelTypeData?.value as Int?)
                val noneSelected = selectedType == -1
                val switchNotSelected = selectedType != 3

                if ((dirtyFlags and 0x19L) != 0L) {
                    if (noneSelected) {
                        dirtyFlags = dirtyFlags or 0x40L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20L
                    }
                }
                if ((dirtyFlags and 0x19L) != 0L) {
                    if (switchNotSelected) {
                        dirtyFlags = dirtyFlags or 0x80L
                    } else {
                        dirtyFlags = dirtyFlags or 0x100L
                    }
                }

                // Example: index -1 gives footer true, frame-cycle flag false, the center
                // background and clear flag true; index 3 gives footer true, frame-cycle flag
                // true, the right background and clear flag false; index 0 gives footer false and
                // frame-cycle flag true.
                flagVisibleFooter = noneSelected || !switchNotSelected
                flagGoneFrameCycle = !noneSelected
                if (switchNotSelected) {
                    drawableForFrameSwitch = BindingAdapters.loadDrawable(
                        this.frameSwitch.context,
                        R.drawable.background_frame_center
                    )
                } else {
                    drawableForFrameSwitch = BindingAdapters.loadDrawable(
                        this.frameSwitch.context,
                        R.drawable.background_frame_right
                    )
                }
                flagVisibleFrameClear = switchNotSelected
            }
            // The dateText value goes to titleText, not labelText.
            if ((dirtyFlags and 0x1aL) != 0L) {
                var viewModelLabelData: MutableLiveData<*>? = null
                if (loanFragment != null) {
                    viewModelLabelData = loanFragment.dateText
                }
                updateLiveDataRegistration(1, viewModelLabelData)

                if (viewModelLabelData != null) {
                    titleCycleString = viewModelLabelData.value as String?
                }
            }
            // The loanTypeLabel value is what labelText shows.
            if ((dirtyFlags and 0x1cL) != 0L) {
                var viewModelTitleData: MutableLiveData<*>? = null
                if (loanFragment != null) {
                    viewModelTitleData = loanFragment.loanTypeLabel
                }
                updateLiveDataRegistration(2, viewModelTitleData)
                if (viewModelTitleData != null) {
                    labelCycleString = viewModelTitleData.value as String?
                }
            }
        }
        // The view updates use the same masks as the computations above, so a view is only touched
        // when its value was just computed.
        if ((dirtyFlags and 0x19L) != 0L) {
            BindingAdapters.bindVisibility(this.keyboard, flagVisibleFooter)
            BindingAdapters.bindVisibility(this.calculateButton, flagGoneFrameCycle)
            this.frameSwitch.background = drawableForFrameSwitch
            BindingAdapters.bindVisibility(this.frameClear, flagVisibleFrameClear)
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
            BindingAdapters.setTextValue(this.titleText, titleCycleString)
        }
        if ((dirtyFlags and 0x1cL) != 0L) {
            BindingAdapters.setTextValue(this.labelText, labelCycleString)
        }
        // Only a full rebind attaches listeners, since the callbacks never change after
        // construction.
        if ((dirtyFlags and 0x10L) != 0L) {
            this.rootLayout.setOnClickListener(this.mCallback1)
            this.keyboard.setOnClickListener(this.mCallback7)
            this.backButton.setOnClickListener(this.mCallback2)
            this.calculateButton.setOnClickListener(this.mCallback8)
            this.scrollView.setOnClickListener(this.mCallback3)
            this.layoutContainer.setOnClickListener(this.mCallback4)
            this.frameSwitch.setOnClickListener(this.mCallback5)
            this.frameCycle.setOnClickListener(this.mCallback6)
        }
    }

    /**
     * True whenever any bit is set, including the 0x10 left by the constructor before the first
     * pass.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Maps each registered LiveData slot to its dirty bit; returning true tells the framework a
     * rebind is needed.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelType(fieldId)
            }
            1 -> {
                return onChangeViewModelLabel(fieldId)
            }
            2 -> {
                // Only field id 0 counts, the id a LiveData change reports, so other ids leave the
                // flags unchanged.
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Slot 0 is selectedIndex; setting 0x1 makes the next pass redo visibility and background.
     */
    fun onChangeViewModelType(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    /**
     * Slot 1 is dateText; setting 0x2 makes the next pass refresh titleText.
     */
    fun onChangeViewModelLabel(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    /**
     * Every branch does nothing when no fragment is bound. Id 7, wired to the keyboard, has no
     * branch.
     */
    override fun onClick(source: Int) {
        val loanFragment = this.loanFragment
        when (source) {
            // Choosing index 3 switches to the right-hand background and drops focus from all
            // three inputs.
            5 -> if (loanFragment != null) {
                loanFragment.selectedIndex.setValue(3)
                loanFragment.binding.principalInput.updateFocus(false)
                loanFragment.binding.rateInput.updateFocus(false)
                loanFragment.binding.termInput.updateFocus(false)
            }
            2 -> if (loanFragment != null) {
                loanFragment.navigateUp()
            }
            8 -> if (loanFragment != null) {
                loanFragment.reset()
                // Commas are passed to replaceEmpty before parsing, and a null value is read as an
                // empty string.
                var loanNumber = (loanFragment.binding.principalInput.value.value as String? ?: "").replaceEmpty(",", "")
                // Stop here when the principal is not a valid number
                try {
                    // An empty or non-numeric principal throws here, so the click ends after reset
                    // with no calculation or navigation.
                    loanNumber.toDouble()
                } catch (e: Exception) {
                    return
                }
                // An empty total means nothing has been calculated yet, so calculate runs before
                // the model is built.
                if ((loanFragment.totalLabel.value as String? ?: "").isEmpty()) {
                    loanFragment.calculate()
                }
                val loanData = LoanModel(
                    (loanFragment.totalLabel.value as String? ?: "").replaceEmpty(",", ""),
                    loanNumber,
                    loanFragment.interestLabel.value as String? ?: "",
                    loanFragment.schedule.value?.toMutableList()
                )
                // Publishes the raw principal text, commas included, to the view model's message
                // LiveData.
                loanFragment.viewModel.message.setValue(
                    loanFragment.binding.principalInput.value.value as String? ?: ""
                )
                // The result screen receives the model under the key "data".
                val resultBundle = bundleOf(
                    Pair("data", loanData)
                )
                // A fragment detached from its activity skips navigation, since requireActivity
                // would throw.
                if (loanFragment.activity != null) {
                    val navController =
                        BindingAdapters.findNavController(loanFragment.requireActivity())
                    // Skip navigating when the result screen is already shown
                    val action = navController.graph.findNode(R.id.resultFragment)
                    if (action != null) {
                        val current = navController.currentDestination
                        // Comparing ids stops a second tap from pushing a duplicate result screen.
                        if (current != null && action.id == current.id) {
                            return
                        }
                    }
                    navController.navigate(R.id.resultFragment, resultBundle)
                }
            }
            6 -> if (loanFragment != null) {
                // Advances the loan type and wraps it, for example 2 becomes 3, which is above 2
                // and so is reset to 0. A null loanIndex throws here.
                loanFragment.loanIndex.setValue((loanFragment.loanIndex.value!! as Number).toInt() + 1)
                if ((loanFragment.loanIndex.value!! as Number).toInt() > 2) {
                    loanFragment.loanIndex.setValue(0)
                }
                loanFragment.preferenceUtil.saveLoanIndex(
                    (loanFragment.loanIndex.value!! as Number).toInt()
                )
                // The new index picks an entry from the loan_title array, and the LiveData change
                // then updates labelText.
                loanFragment.loanTypeLabel.setValue(
                    loanFragment.requireContext().resources.getStringArray(R.array.loan_title)
                        .get(
                            (loanFragment.loanIndex.value!! as Number).toInt()
                        )
                )
            }
            // Taps on the container, the scroll view and the root all call reset.
            4 -> if (loanFragment != null) {
                loanFragment.reset()
            }
            3 -> if (loanFragment != null) {
                loanFragment.reset()
            }
            1 -> if (loanFragment != null) {
                loanFragment.reset()
            }
        }
    }

    companion object {
        // Views with ids that have no binding expressions, mapped to their binding index
        val sViewsWithIds = SparseIntArray()

        init {
            // The values are the slots mapBindings fills for these ids, which the constructor
            // casts to the input views and date wheel.
            sViewsWithIds.put(R.id.first, 11)
            sViewsWithIds.put(R.id.secondEdit, 12)
            sViewsWithIds.put(R.id.thirdEdit, 13)
            sViewsWithIds.put(R.id.date_wheel, 14)
        }
    }

    /**
     * Sets only 0x10, which every mask includes, so the next pass recomputes every value and
     * re-attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * No variable ids are accepted, so any call returns false and leaves the binding unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false
}
