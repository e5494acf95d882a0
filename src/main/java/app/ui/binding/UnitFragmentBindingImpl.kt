/*
 * Connects the unit converter screen to LiveData held by `fragment`. executeBindings reads
 * baseIndex, unitIndex, the four unit models and two labels, registers each under a fixed local id
 * from 0 to 7, and writes backgrounds, visibility and texts. When a registered LiveData changes,
 * onFieldChange maps its id to one dirty bit, and the next pass refreshes only the views behind
 * that bit. Twelve ClickCallback listeners, created in the constructor and attached on the
 * full-bind pass, funnel into onClick. onClick opens unit dialogs, clears the selection or swaps
 * units through the fragment. setVariable accepts no variables.
 */
package app.ui.binding

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import callback.ClickCallback
import callback.ClickHandler
import app.ui.currency.UnitChooseTypeDialog
import app.ui.currency.UnitDialog
import app.worktag.BindingAdapters
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView

/**
 * Binds the unit converter fragment's layout to the LiveData on `fragment` and routes view clicks
 * back through onClick by numeric id.
 */
class UnitFragmentBindingImpl: UnitFragmentBinding, ClickHandler {
    companion object {

        @JvmField
        val sViewsWithIds = SparseIntArray()
        init {
            // Slots 18 to 21 of the bound-view array are found by these view ids. The slot numbers
            // must match the casts in the private constructor.
            sViewsWithIds.put(R.id.firstEdit, 18)
            sViewsWithIds.put(R.id.secondEdit, 19)
            sViewsWithIds.put(R.id.thirdEdit, 20)
            sViewsWithIds.put(R.id.fourEdit, 21)
        }
    }

    /**
     * Dirty bits: 0x1 baseIndex, 0x2 secondUnit, 0x4 unitIndex, 0x8 amountLabel, 0x10
     * selectedState, 0x20 firstUnit, 0x40 thirdUnit, 0x80 fourthUnit, 0x200 full bind. Bits from
     * 0x400 upward are only ORed into the local copy in executeBindings, to record which branch a
     * value took.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Its click (id 2) calls navigateUp on the fragment.
     */
    @JvmField
    val mboundView1: ImageView
    /**
     * Its click (id 8) swaps the first and second units. Its visibility follows unitIndexNonZero.
     */
    @JvmField
    val mboundView1Card: ImageView
    /**
     * Takes the selected background when baseIndex is 1.
     */
    @JvmField
    val mboundView2Card: LinearLayout
    /**
     * Shows the second unit's name or the select_unit text. Its click (id 9) opens unit dialog
     * slot 1.
     */
    @JvmField
    val mboundView2Card2: TextView
    /**
     * Takes the selected background when baseIndex is 2. Its visibility follows unitIndexBelowOne.
     */
    @JvmField
    val mboundView2Card3: LinearLayout
    /**
     * Shows the third unit's text. Its click (id 10) opens unit dialog slot 2.
     */
    @JvmField
    val mboundView2Card4: TextView
    /**
     * Takes the selected background when baseIndex is 3. Its visibility follows unitIndexBelowTwo.
     */
    @JvmField
    val mboundView2Card5: LinearLayout
    /**
     * Shows the fourth unit's text. Its click (id 11) opens unit dialog slot 3.
     */
    @JvmField
    val mboundView2Card6: TextView
    /**
     * Its click (id 3) opens UnitDialog for the current unitIndex.
     */
    @JvmField
    val mboundView3: LinearLayout
    /**
     * Shows typeName.
     */
    @JvmField
    val mboundView4: TextView
    /**
     * Its click (id 4) clears the selection.
     */
    @JvmField
    val mboundView6: ScrollView
    /**
     * Its click (id 5) clears the selection.
     */
    @JvmField
    val mboundView8: LinearLayout
    /**
     * Its click (id 6) opens the type chooser dialog.
     */
    @JvmField
    val mboundView9: FrameLayout
    /**
     * Shows typeLabel.
     */
    @JvmField
    val unitSum2: TextView
    /**
     * Takes the selected background when baseIndex is 0, including when baseIndex is null.
     */
    @JvmField
    val unitSum2Second: LinearLayout
    /**
     * Shows the first unit's text. Its click (id 7) opens unit dialog slot 0.
     */
    @JvmField
    val unitSum2Third: TextView

    /**
     * The number after each listener is the id passed to ClickCallback. onClick switches on that
     * id, so the two must stay in step.
     */
    @JvmField
    val rootClickListener: ClickCallback  // 1
    @JvmField
    val iconClickListener: ClickCallback  // 2
    @JvmField
    val firstRowListener: ClickCallback  // 3
    @JvmField
    val scrollClickListener: ClickCallback  // 4
    @JvmField
    val clearListener: ClickCallback  // 5
    @JvmField
    val swapClickListener: ClickCallback  // 6
    @JvmField
    val valueClickListener: ClickCallback  // 7
    /**
     * The listener with id 8 is the only one that changes data directly, by swapping firstUnit and
     * secondUnit.
     */
    @JvmField
    val secondIconListener: ClickCallback  // 8
    @JvmField
    val firstLabelListener: ClickCallback  // 9
    @JvmField
    val secondLabelListener: ClickCallback  // 10
    @JvmField
    val thirdLabelListener: ClickCallback  // 11
    @JvmField
    val containerClickListener: ClickCallback  // 12

    /**
     * 22 is the size of the bound-view array, one slot per view referenced below (indices 0 to
     * 21).
     */
    constructor(view: View): this(sView = view, ViewDataBinding.mapBindings(null, view, 22, null, sViewsWithIds))
    /**
     * Each array index is tied to one view type. Reordering any index here or in sViewsWithIds
     * makes these casts throw.
     */
    private constructor(sView: View, Os: Array<Any?>) : super(sView, (Os[0] as LinearLayout),
        (Os[18] as CalculatorInputView),
        (Os[21] as CalculatorInputView),
        (Os[17] as KeyboardView),
        (Os[19] as CalculatorInputView),
        (Os[20] as CalculatorInputView)
    ) {
        // Only views found through their binding tag have the tag cleared. The four inputs in
        // slots 18 to 21 were found by id, and their tags are left as they are.
        this.rootLayout.tag = null
        this.keyboard.tag = null
        this.mboundView1 = (Os[1] as ImageView).apply {
            tag = null
        }
        this.mboundView1Card = (Os[10] as ImageView).apply {
            tag = null
        }
        this.mboundView2Card = (Os[11] as LinearLayout).apply {
            tag = null
        }
        this.mboundView2Card2 = (Os[12] as TextView).apply {
            tag = null
        }
        this.mboundView2Card3 = (Os[13] as LinearLayout).apply {
            tag = null
        }
        this.mboundView2Card4 = (Os[14] as TextView).apply {
            tag = null
        }
        this.mboundView2Card5 = (Os[15] as LinearLayout).apply {
            tag = null
        }
        this.mboundView2Card6 = (Os[16] as TextView).apply {
            tag = null
        }
        this.mboundView3 = (Os[2] as LinearLayout).apply {
            tag = null
        }
        this.mboundView4 = (Os[3] as TextView).apply {
            tag = null
        }
        this.mboundView6 = (Os[4] as ScrollView).apply {
            tag = null
        }
        this.mboundView8 = (Os[5] as LinearLayout).apply {
            tag = null
        }
        this.mboundView9 = (Os[6] as FrameLayout).apply {
            tag = null
        }
        this.unitSum2 = (Os[7] as TextView).apply {
            tag = null
        }
        this.unitSum2Second = (Os[8] as LinearLayout).apply {
            tag = null
        }
        this.unitSum2Third = (Os[9] as TextView).apply {
            tag = null
        }
        setRootTag(sView)
        // listeners
        rootClickListener = ClickCallback(this, 1)
        iconClickListener = ClickCallback(this, 2)
        firstRowListener = ClickCallback(this, 3)
        scrollClickListener = ClickCallback(this, 4)
        clearListener = ClickCallback(this, 5)
        swapClickListener = ClickCallback(this, 6)
        valueClickListener = ClickCallback(this, 7)
        secondIconListener = ClickCallback(this, 8)
        firstLabelListener = ClickCallback(this, 9)
        secondLabelListener = ClickCallback(this, 10)
        thirdLabelListener = ClickCallback(this, 11)
        containerClickListener = ClickCallback(this, 12)
        // 512 is 0x200, the full-bind bit. Every mask in executeBindings includes it, so the first
        // pass sets every value and attaches the listeners.
        synchronized(this) {
            mDirtyFlags = 512L
        }
        requestRebind()
    }

    /**
     * True while any change is still waiting for executeBindings. This includes the initial 0x200.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * localFieldId is the id given to updateLiveDataRegistration for that LiveData. The mapping
     * here must mirror those calls, or changes set the wrong dirty bit. Returning true marks the
     * binding for a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        return when (localFieldId) {
            // Example: when fragment.unitIndex takes a new value, the registration made under id 2
            // arrives here with localFieldId 2. onChangeUnitIndex then sets 0x4, and the next pass
            // rebinds the three unitIndex-driven visibilities.
            0 -> onChangeBaseIndex(fieldId)
            1 -> onChangeSecondUnit(fieldId)
            2 -> onChangeUnitIndex(fieldId)
            3 -> onChangeAmountLabel(fieldId)
            4 -> onChangeSelectedState(fieldId)
            5 -> onChangeFirstUnit(fieldId)
            6 -> onChangeThirdUnit(fieldId)
            7 -> {
                // Only fieldId 0, a change of the whole value, marks fourthUnit (0x80) dirty.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x80L
                        changed = true
                    }
                }
                changed
            }
            else -> false
        }
    }

    /**
     * Each onChange helper follows the same rule: only fieldId 0 sets its bit and returns true,
     * and any other fieldId is ignored.
     */
    fun onChangeFirstUnit(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
                return true
            }
        }
        return false
    }

    fun onChangeSecondUnit(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
                return true
            }
        }
        return false
    }

    fun onChangeBaseIndex(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    fun onChangeThirdUnit(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
                return true
            }
        }
        return false
    }

    fun onChangeAmountLabel(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
                return true
            }
        }
        return false
    }

    fun onChangeSelectedState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    fun onChangeUnitIndex(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
                return true
            }
        }
        return false
    }

    /**
     * sourceId is the id given to ClickCallback in the constructor. Every branch does nothing
     * while `fragment` is null.
     */
    override fun onClick(sourceId: Int) {
        when(sourceId) {
            // Ids 1, 4 and 5 (the root, mboundView6 and mboundView8) all just clear the selection.
            1 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    fragment.clearSelection()
                }
            }
            2 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    fragment.navigateUp()
                }
            }
            3 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    // unitIndex must hold a value here; the cast throws on null.
                    val unitIndex = fragment.unitIndex.value as Int
                    // The dialog is built with the current unitIndex and shown on the parent
                    // fragment manager, with the class's simple name as its tag.
                    UnitDialog(unitIndex).show(fragment.parentFragmentManager,
                        UnitDialog::class.simpleName)
                }
            }
            4 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    fragment.clearSelection()
                }
            }
            5 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    fragment.clearSelection()
                }
            }
            6 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    // typeInt must hold a value here; the cast throws on null. The dialog's
                    // selection is preset to it before showing.
                    val typeInt = fragment.typeInt.value as Int
                    val dialog = UnitChooseTypeDialog()
                    dialog.selection.setValue(typeInt)
                    dialog.show(fragment.parentFragmentManager,
                        UnitChooseTypeDialog::class.simpleName)
                }
            }
            7 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    // Ids 7, 9, 10 and 11 open the unit dialog for slots 0 to 3, in the order of
                    // the first, second, third and fourth unit texts.
                    fragment.showUnitDialog(0)
                }
            }
            8 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    val firstUnit = fragment.firstUnit
                    // Swaps firstUnit and secondUnit, but only when both have a non-empty name;
                    // otherwise the same toast is shown. Both LiveData must hold a value, or `!!`
                    // throws.
                    if (firstUnit.value!!.name.isNotEmpty()) {
                        // secondUnit is read only after the first unit's name has passed the
                        // check, so an empty first name never touches secondUnit.
                        val secondUnit = fragment.secondUnit
                        if (secondUnit.value!!.name.isNotEmpty()) {
                            // The old first unit is kept before firstUnit is overwritten, so
                            // secondUnit can receive it.
                            val fu = firstUnit.value!!
                            // A null amount becomes the empty string, so the comparison with
                            // deValue below still runs.
                            val sourceText = fragment.mBinding.amountInput.value.value as String? ?: ""
                            firstUnit.setValue(secondUnit.value)
                            // If first was A and second was B, first is now B and second is A. The
                            // observers registered under ids 5 and 1 then mark 0x20 and 0x2 dirty,
                            // so both labels refresh.
                            secondUnit.setValue(fu)

                            // The split value is recalculated only when the amount text differs
                            // from deValue.
                            if (sourceText != fragment.mBinding.amountInput.deValue.value) {
                                // Uses the units after the swap. If first was A and second was B,
                                // this converts sourceText with B's rate toward A's index.
                                fragment.mBinding.secondInput.setValueFromDecimal(firstUnit.value!!.getRateSum(
                                    secondUnit.value!!.index, sourceText
                                ))
                            }
                        } else {
                            // Both else branches show the same choose_both_first toast and leave
                            // both units unchanged.
                            Toast
                                .makeText(fragment.requireContext(), R.string.choose_both_first, Toast.LENGTH_SHORT)
                                .show()
                        }
                    } else {
                        Toast
                            .makeText(fragment.requireContext(), R.string.choose_both_first, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            9 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    fragment.showUnitDialog(1)
                }
            }
            10 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    fragment.showUnitDialog(2)
                }
            }
            11 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    fragment.showUnitDialog(3)
                }
            }
        }
    }

    /**
     * Runs in three stages. It reads every dirty LiveData into locals, derives the texts from the
     * branch bits, and then writes the views grouped by mask, so no view is written with a
     * half-computed value.
     */
    public override fun executeBindings() {
        var bindingsExecuted: Long = 0
        // Flags are copied and cleared under the lock. A change arriving during binding sets new
        // bits and is bound on the next pass instead of being lost.
        synchronized(this) {
            bindingsExecuted = mDirtyFlags
            mDirtyFlags = 0
        }
        val fragment = this.fragment
        // Every computed value starts at its empty default. A value whose source bit is clear
        // stays null or false, and its view is not written.
        var secondUnitEmpty = false
        var amountLabelText: String? = null
        var firstUnitEmpty = false
        var thirdUnitModel: UnitModel? = null
        var fourthUnitModel: UnitModel? = null
        var fourthUnitEmpty = false
        var thirdUnitEmpty = false
        var mboundView2Card5Background: Drawable? = null
        var firstUnitModel: UnitModel? = null
        var unitIndexBelowTwo = false
        var baseIndexUnset = false
        var mboundView2Card3Background: Drawable? = null
        var mboundView2CardBackground: Drawable? = null
        var unitSum2SecondBackground: Drawable? = null
        var secondUnitModel: UnitModel? = null
        var unitIndexBelowOne = false
        var unitIndexNonZero = false
        var selectedStateText: String? = null
        // 0x3FF covers every source bit plus 0x100 and 0x200. With none of them set, no LiveData
        // is read or re-registered.
        if ((bindingsExecuted and 0x3FFL) != 0L) {
            // Starts true, so unitIndexBelowOne stays true for unitIndex 0 and is cleared below
            // for 1 or more.
            unitIndexBelowOne = true
            // 0x301 = baseIndex bit plus 0x100 and 0x200. The same mask guards applying the
            // backgrounds below.
            val baseIndexDirty = bindingsExecuted and 0x301L
            if (baseIndexDirty != 0L) {
                val baseIndexData = fragment?.baseIndex
                // Re-registering on every read keeps the observer on the current LiveData
                // instance. The id 0 must match the branch in N.
                updateLiveDataRegistration(0, baseIndexData)
                // safeUnbox turns a null value into 0. A missing baseIndex therefore selects the
                // unitSum2Second row.
                val baseIndex = ViewDataBinding.safeUnbox(baseIndexData?.value as Int?)
                // Example: baseIndex 2 makes isIndexTwo true and the other three false.
                // mboundView2Card3 then gets bg_unit_row_s, and the other three rows get
                // bg_unit_row_n.
                val isIndexTwo = baseIndex == 2
                val isIndexThree = baseIndex == 3
                val isIndexZero = baseIndex == 0
                // -1 means no row is selected. The keyboard's visibility follows this flag.
                baseIndexUnset = baseIndex == -1
                val isIndexOne = baseIndex == 1
                if (baseIndexDirty != 0L) {
                    // These bits record the branch taken and are not tested later in this method.
                    bindingsExecuted = bindingsExecuted or (if (isIndexTwo) 0x2000L else 0x1000L)
                }
                if ((bindingsExecuted and 0x301L) != 0L) {
                    bindingsExecuted = bindingsExecuted or (if (isIndexThree) 0x2000000L else 0x1000000L)
                }
                if ((bindingsExecuted and 0x301L) != 0L) {
                    bindingsExecuted = bindingsExecuted or (if (isIndexZero) 0x20000L else 0x10000L)
                }
                if ((bindingsExecuted and 0x301L) != 0L) {
                    bindingsExecuted = bindingsExecuted or (if (isIndexOne) 0x80000L else 0x40000L)
                }
                // the selected row gets the solid background
                mboundView2Card3Background = if (isIndexTwo) {
                    BindingAdapters.getDrawable(mboundView2Card3.context, R.drawable.bg_unit_row_s)
                } else {
                    BindingAdapters.getDrawable(mboundView2Card3.context, R.drawable.bg_unit_row_n)
                }
                mboundView2Card5Background = if (isIndexThree) {
                    BindingAdapters.getDrawable(mboundView2Card5.context, R.drawable.bg_unit_row_s)
                } else {
                    BindingAdapters.getDrawable(mboundView2Card5.context, R.drawable.bg_unit_row_n)
                }
                unitSum2SecondBackground = if (isIndexZero) {
                    BindingAdapters.getDrawable(unitSum2Second.context, R.drawable.bg_unit_row_s)
                } else {
                    BindingAdapters.getDrawable(unitSum2Second.context, R.drawable.bg_unit_row_n)
                }
                mboundView2CardBackground = if (isIndexOne) {
                    BindingAdapters.getDrawable(mboundView2Card.context, R.drawable.bg_unit_row_s)
                } else {
                    BindingAdapters.getDrawable(mboundView2Card.context, R.drawable.bg_unit_row_n)
                }
            }
            val secondUnitDirty = bindingsExecuted and 0x302L
            if (secondUnitDirty != 0L) {
                val secondUnitData = fragment?.secondUnit
                updateLiveDataRegistration(1, secondUnitData)
                // A null fragment or an unset value leaves secondUnitModel null, so the row's text
                // ends up null.
                secondUnitModel = secondUnitData?.value as UnitModel?
                val name: String? = secondUnitModel?.name
                // A null model or null name counts as not empty. The text then falls back to
                // showName, which is null for a null model.
                secondUnitEmpty = name?.isEmpty() ?: false
                if (secondUnitDirty != 0L) {
                    bindingsExecuted = bindingsExecuted or (if (secondUnitEmpty) 0x800L else 0x400L)
                }
            }
            if ((bindingsExecuted and 0x304L) != 0L) {
                val unitIndexData = fragment?.unitIndex
                updateLiveDataRegistration(2, unitIndexData)
                // A null unitIndex unboxes to 0 and gives the same results as index 0.
                val unitIndex = ViewDataBinding.safeUnbox(unitIndexData?.value as Int?)
                // Example: unitIndex 0 gives nonZero false, belowOne true, belowTwo true.
                // unitIndex 1 gives true, false, true. Unit 2 or more gives true, false, false.
                unitIndexNonZero = unitIndex != 0
                unitIndexBelowTwo = unitIndex < 2
                if (unitIndex >= 1) {
                    unitIndexBelowOne = false
                }
            } else {
                // These values are only applied under the same 0x304 mask, so the reset here never
                // reaches a view.
                unitIndexBelowTwo = false
                unitIndexBelowOne = false
                unitIndexNonZero = false
            }
            // typeLabel feeds the unitSum2 text under id 3, and typeName feeds mboundView4 under
            // id 4.
            if ((bindingsExecuted and 0x308L) != 0L) {
                val amountLabelData = fragment?.typeLabel
                updateLiveDataRegistration(3, amountLabelData)
                amountLabelText = amountLabelData?.value as String?
            }
            if ((bindingsExecuted and 0x310L) != 0L) {
                val selectedStateData = fragment?.typeName
                updateLiveDataRegistration(4, selectedStateData)
                selectedStateText = selectedStateData?.value as String?
            }
            // The first, third and fourth units repeat the second unit's steps, using ids 5, 6 and
            // 7 and their own branch bits.
            val firstUnitDirty = bindingsExecuted and 0x320L
            if (firstUnitDirty != 0L) {
                val firstUnitData = fragment?.firstUnit
                updateLiveDataRegistration(5, firstUnitData)
                firstUnitModel = firstUnitData?.value as UnitModel?
                val name: String? = firstUnitModel?.name
                firstUnitEmpty = name?.isEmpty() ?: false
                if (firstUnitDirty != 0L) {
                    bindingsExecuted = bindingsExecuted or (if (firstUnitEmpty) 0x8000L else 0x4000L)
                }
            }
            val thirdUnitDirty = bindingsExecuted and 0x340L
            if (thirdUnitDirty != 0L) {
                val thirdUnitData = fragment?.thirdUnit
                updateLiveDataRegistration(6, thirdUnitData)
                thirdUnitModel = thirdUnitData?.value as UnitModel?
                val name: String? = thirdUnitModel?.name
                thirdUnitEmpty = name?.isEmpty() ?: false
                if (thirdUnitDirty != 0L) {
                    bindingsExecuted = bindingsExecuted or (if (thirdUnitEmpty) 0x200000L else 0x100000L)
                }
            }
            val fourthUnitDirty = bindingsExecuted and 0x380L
            if (fourthUnitDirty != 0L) {
                val fourthUnitData = fragment?.fourthUnit
                updateLiveDataRegistration(7, fourthUnitData)
                fourthUnitModel = fourthUnitData?.value as UnitModel?
                val name: String? = fourthUnitModel?.name
                fourthUnitEmpty = name?.isEmpty() ?: false
                if (fourthUnitDirty != 0L) {
                    bindingsExecuted = bindingsExecuted or (if (fourthUnitEmpty) 0x800000L else 0x400000L)
                }
            }
        }

        // showName is read only on the non-empty branch (0x400). An empty name is replaced by the
        // fixed string below.
        var secondUnitText: String? =
            if ((bindingsExecuted and 0x400L) != 0L && secondUnitModel != null) secondUnitModel.showName else null
        // Example: a first unit with a non-empty name sets 0x4000, so its showName becomes the
        // text. An empty name sets 0x8000, and the text stays null until the fixed string replaces
        // it below.
        var firstUnitText: String? =
            if ((bindingsExecuted and 0x4000L) != 0L && firstUnitModel != null) firstUnitModel.showName else null
        val thirdUnitShowName: String? =
            if ((bindingsExecuted and 0x100000L) != 0L && thirdUnitModel != null) thirdUnitModel.showName else null
        val fourthUnitShowName: String? =
            if ((bindingsExecuted and 0x400000L) != 0L && fourthUnitModel != null) fourthUnitModel.showName else null

        // units with an empty name show a fixed text instead of their name
        val secondUnitDirty = bindingsExecuted and 0x302L
        // When the second unit's bits are clear, the text is forced to null. It is not written
        // then either, because its setText call is guarded by the same mask.
        if (secondUnitDirty != 0L) {
            if (secondUnitEmpty) {
                secondUnitText = mboundView2Card2.resources.getString(R.string.select_unit)
            }
        } else {
            secondUnitText = null
        }
        val firstUnitDirty = bindingsExecuted and 0x320L
        if (firstUnitDirty != 0L) {
            if (firstUnitEmpty) {
                firstUnitText = unitSum2Third.resources.getString(R.string.select_unit)
            }
        } else {
            firstUnitText = null
        }
        val thirdUnitDirty = bindingsExecuted and 0x340L
        // The third and fourth units get the same result in one expression: the fixed text for an
        // empty name, showName otherwise, and null when not dirty.
        val thirdUnitText: String? = if (thirdUnitDirty != 0L) {
            if (thirdUnitEmpty) mboundView2Card4.resources.getString(R.string.select_unit) else thirdUnitShowName
        } else {
            null
        }
        val fourthUnitDirty = bindingsExecuted and 0x380L
        val fourthUnitText: String? = if (fourthUnitDirty != 0L) {
            if (fourthUnitEmpty) mboundView2Card6.resources.getString(R.string.select_unit) else fourthUnitShowName
        } else {
            null
        }
        // 0x200 is set in the constructor, so the listeners are attached on that first pass.
        if ((bindingsExecuted and 0x200L) != 0L) {
            // Each view gets one fixed listener for the life of the binding. Later passes without
            // 0x200 never replace it.
            this.rootLayout.setOnClickListener(this.rootClickListener)
            this.keyboard.setOnClickListener(this.containerClickListener)
            this.mboundView1.setOnClickListener(this.iconClickListener)
            this.mboundView1Card.setOnClickListener(this.secondIconListener)
            this.mboundView2Card2.setOnClickListener(this.firstLabelListener)
            this.mboundView2Card4.setOnClickListener(this.secondLabelListener)
            this.mboundView2Card6.setOnClickListener(this.thirdLabelListener)
            this.mboundView3.setOnClickListener(this.firstRowListener)
            this.mboundView6.setOnClickListener(this.scrollClickListener)
            this.mboundView8.setOnClickListener(this.clearListener)
            this.mboundView9.setOnClickListener(this.swapClickListener)
            this.unitSum2Third.setOnClickListener(this.valueClickListener)
        }

        // Keyboard visibility and all four row backgrounds change together whenever baseIndex
        // changes.
        if ((bindingsExecuted and 0x301L) != 0L) {
            // baseIndexUnset is true only when baseIndex is -1. A null baseIndex unboxes to 0 and
            // counts as a selected row.
            BindingAdapters.bindVisibility(this.keyboard, baseIndexUnset)
            this.mboundView2Card.background = mboundView2CardBackground
            this.mboundView2Card3.background = mboundView2Card3Background
            this.mboundView2Card5.background = mboundView2Card5Background
            this.unitSum2Second.background = unitSum2SecondBackground
        }
        // mboundView1Card, mboundView2Card3 and mboundView2Card5 get their visibility from the
        // unitIndex results computed above.
        if ((bindingsExecuted and 0x304L) != 0L) {
            // With unitIndex 1, mboundView1Card gets true, mboundView2Card3 false and
            // mboundView2Card5 true.
            BindingAdapters.bindVisibility(this.mboundView1Card, unitIndexNonZero)
            BindingAdapters.bindVisibility(this.mboundView2Card3, unitIndexBelowOne)
            BindingAdapters.bindVisibility(this.mboundView2Card5, unitIndexBelowTwo)
        }
        // Each text view is written only under its own source mask, so a change to one unit never
        // rewrites the others.
        if (secondUnitDirty != 0L) {
            BindingAdapters.setText(this.mboundView2Card2, secondUnitText)
        }
        if (thirdUnitDirty != 0L) {
            BindingAdapters.setText(this.mboundView2Card4, thirdUnitText)
        }
        if (fourthUnitDirty != 0L) {
            BindingAdapters.setText(this.mboundView2Card6, fourthUnitText)
        }
        if ((bindingsExecuted and 0x310L) != 0L) {
            BindingAdapters.setText(this.mboundView4, selectedStateText)
        }
        if ((bindingsExecuted and 0x308L) != 0L) {
            // Both label texts are passed through even when null.
            BindingAdapters.setText(this.unitSum2, amountLabelText)
        }
        if (firstUnitDirty != 0L) {
            // unitSum2Third shows the first unit's text and, through id 7, also opens unit dialog
            // slot 0.
            BindingAdapters.setText(this.unitSum2Third, firstUnitText)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Resets the flags to 0x200 only. Every mask includes that bit, so the next pass
            // rereads and re-registers all eight LiveData.
            mDirtyFlags = 512L
        }
        requestRebind()
    }

    /**
     * No variable id is accepted here. The views take their data only from the LiveData read off
     * `fragment`.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false
}
