/*
 * Binds the currency screen's views to LiveData held by a CurrencyFragment and sends their clicks
 * back to that fragment. The constructor takes views out of the mapped bindings array, builds
 * twelve ClickCallback objects that each carry a fixed id, and calls invalidateAll so that the
 * first executeBindings pass sets every listener and reads every LiveData. After that, a change in
 * a registered LiveData reaches onFieldChange, which sets one bit in mDirtyFlags. executeBindings
 * takes and clears those bits under a lock and refreshes only the views tied to them. Clicks
 * return through onClick, which switches on the callback id to call fragment methods or to swap
 * the first two currencies.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import callback.ClickCallback
import callback.ClickHandler
import app.ui.currency.NavigationFragment
import app.ui.currency.UnitDialog
import app.worktag.BindingAdapters
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CurrencyFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.KeyboardView

/**
 * The class is its own ClickHandler: each ClickCallback is built with this binding and an id, and
 * onClick receives that id back.
 */
class CurrencyFragmentBindingImpl : CurrencyFragmentBinding, ClickHandler {
    /**
     * Bit n, for n from 0 to 11, marks LiveData registration n as changed, and 0x2000 asks for a
     * full rebind. Every read and write happens inside synchronized(this). The starting value -1
     * is replaced by invalidateAll before the constructor returns.
     */
    var mDirtyFlags: Long = -1
    val mImageHeader: ImageView
    val mLayoutAmountRow: LinearLayout
    val mTextAmountLabel: TextView
    val mTextAmountValue: TextView
    val mLayoutEmptyState: LinearLayout
    val mLayoutSourceRow: LinearLayout
    val mTextSourceLabel: TextView
    val mTextSourceValue: TextView
    val mLayoutTargetRow: LinearLayout
    val mLayoutSwapRow: LinearLayout
    val mTextTargetLabel: TextView
    val mLayoutRateRow: LinearLayout
    val mTextTargetValue: TextView
    val mTextRateValue: TextView
    val mTextSourceCode: TextView
    val mTextTargetCode: TextView
    val mTextAmountCode: TextView
    val mTextFavoriteName: TextView
    val mImageFavorite: ImageView
    val mTextRateLabel: TextView
    val mScrollContent: ScrollView
    val mLayoutSourceCard: LinearLayout
    val mLayoutTargetCard: LinearLayout
    val mTextSourceCodeLabel: TextView
    val mTextTargetCodeLabel: TextView
    val mImageSwap: ImageView
    /**
     * The id each callback carries decides its action in onClick, not its field name. For example,
     * mCallbackSourceClick carries 1 and so hides inputs, while mCallbackTargetClick carries 6 and
     * opens the currency chooser at position 0.
     */
    val mCallbackRemoveSource: ClickCallback
    val mCallbackReset: ClickCallback
    val mCallbackSourceClick: ClickCallback
    val mCallbackAmountChange: ClickCallback
    val mCallbackSourceSelect: ClickCallback
    val mCallbackSourceSwap: ClickCallback
    val mCallbackTargetSelect: ClickCallback
    val mCallbackFavorite: ClickCallback
    val mCallbackAmountInput: ClickCallback
    val mCallbackSwapCurrencies: ClickCallback
    val mCallbackTargetClick: ClickCallback
    val mCallbackScrollTop: ClickCallback

    /**
     * mapBindings fills an array of 32 slots from the root view. The ids in sViewsWithIds place
     * four views in slots 28 to 31.
     */
    constructor(root: View) : this(root, mapBindings(null, root, 32, null, sViewsWithIds))

    /**
     * The superclass receives slots 0, 28, 31, 27, 29 and 30, and the remaining slots are cast
     * into this class's fields. A cast fails at once if the layout puts a different view type in a
     * slot.
     */
    private constructor(root: View, bindings: Array<Any?>) : super(root, bindings[0] as LinearLayout, bindings[28] as CalculatorInputView, bindings[31] as CalculatorInputView, bindings[27] as KeyboardView, bindings[29] as CalculatorInputView, bindings[30] as CalculatorInputView) {
        this.containerLayout.setTag(null)
        this.keypad.setTag(null)
        this.mImageHeader = bindings[1] as ImageView
        this.mImageHeader.setTag(null)
        this.mLayoutAmountRow = bindings[10] as LinearLayout
        this.mLayoutAmountRow.setTag(null)
        this.mTextAmountLabel = bindings[11] as TextView
        this.mTextAmountLabel.setTag(null)
        this.mTextAmountValue = bindings[12] as TextView
        this.mTextAmountValue.setTag(null)
        this.mLayoutEmptyState = bindings[13] as LinearLayout
        this.mLayoutEmptyState.setTag(null)
        this.mLayoutSourceRow = bindings[14] as LinearLayout
        this.mLayoutSourceRow.setTag(null)
        this.mTextSourceLabel = bindings[15] as TextView
        this.mTextSourceLabel.setTag(null)
        this.mTextSourceValue = bindings[16] as TextView
        this.mTextSourceValue.setTag(null)
        this.mLayoutTargetRow = bindings[17] as LinearLayout
        this.mLayoutTargetRow.setTag(null)
        this.mLayoutSwapRow = bindings[18] as LinearLayout
        this.mLayoutSwapRow.setTag(null)
        this.mTextTargetLabel = bindings[19] as TextView
        this.mTextTargetLabel.setTag(null)
        this.mLayoutRateRow = bindings[2] as LinearLayout
        this.mLayoutRateRow.setTag(null)
        this.mTextTargetValue = bindings[20] as TextView
        this.mTextTargetValue.setTag(null)
        this.mTextRateValue = bindings[21] as TextView
        this.mTextRateValue.setTag(null)
        this.mTextSourceCode = bindings[22] as TextView
        this.mTextSourceCode.setTag(null)
        this.mTextTargetCode = bindings[23] as TextView
        this.mTextTargetCode.setTag(null)
        this.mTextAmountCode = bindings[24] as TextView
        this.mTextAmountCode.setTag(null)
        this.mTextFavoriteName = bindings[25] as TextView
        this.mTextFavoriteName.setTag(null)
        this.mImageFavorite = bindings[26] as ImageView
        this.mImageFavorite.setTag(null)
        this.mTextRateLabel = bindings[3] as TextView
        this.mTextRateLabel.setTag(null)
        this.mScrollContent = bindings[4] as ScrollView
        this.mScrollContent.setTag(null)
        this.mLayoutSourceCard = bindings[5] as LinearLayout
        this.mLayoutSourceCard.setTag(null)
        this.mLayoutTargetCard = bindings[6] as LinearLayout
        this.mLayoutTargetCard.setTag(null)
        this.mTextSourceCodeLabel = bindings[7] as TextView
        this.mTextSourceCodeLabel.setTag(null)
        this.mTextTargetCodeLabel = bindings[8] as TextView
        this.mTextTargetCodeLabel.setTag(null)
        this.mImageSwap = bindings[9] as ImageView
        this.mImageSwap.setTag(null)
        // Ties the root view to this binding after all child views are held in fields.
        setRootTag(root)
        // Ids 1 to 12 are all distinct, so each onClick branch can be reached from exactly one
        // callback.
        this.mCallbackRemoveSource = ClickCallback(this, 5)
        this.mCallbackSourceClick = ClickCallback(this, 1)
        this.mCallbackAmountChange = ClickCallback(this, 8)
        this.mCallbackTargetClick = ClickCallback(this, 6)
        this.mCallbackSourceSelect = ClickCallback(this, 2)
        this.mCallbackTargetSelect = ClickCallback(this, 10)
        this.mCallbackSourceSwap = ClickCallback(this, 9)
        this.mCallbackAmountInput = ClickCallback(this, 3)
        this.mCallbackFavorite = ClickCallback(this, 11)
        this.mCallbackSwapCurrencies = ClickCallback(this, 7)
        this.mCallbackScrollTop = ClickCallback(this, 4)
        this.mCallbackReset = ClickCallback(this, 12)
        // Without this call the first executeBindings would see no dirty bits, and no click
        // listener would be attached.
        invalidateAll()
    }

    /**
     * Sets the flags to 0x2000 instead of OR-ing it in. This is enough because every mask in
     * executeBindings includes 0x2000, so each LiveData is re-read, re-registered and pushed to
     * its views, and every listener is set again.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8192
        }
        requestRebind()
    }

    /**
     * Reports true while any bit, from a field change or from invalidateAll, is still waiting for
     * executeBindings to clear it.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (this.mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Declares no bindable variables: every id is rejected with false, and the fragment is reached
     * through this.fragment instead.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        return false
    }

    /**
     * localFieldId is the index passed to updateLiveDataRegistration in executeBindings, and each
     * handler sets bit 1 shl localFieldId. For example, registration 8 is firstCurrency, so its
     * change goes to onChangeTargetCodeLabel and sets 256. An unknown index returns false and
     * marks nothing.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeSourceModel(fieldId)
            1 -> return onChangeAmountText(fieldId)
            2 -> return onChangeSourceCodeLabel(fieldId)
            3 -> return onChangeSourceValue(fieldId)
            4 -> return onChangeTargetValue(fieldId)
            5 -> return onChangeEmptyState(fieldId)
            6 -> return onChangeFavoriteState(fieldId)
            7 -> return onChangeSwapState(fieldId)
            8 -> return onChangeTargetCodeLabel(fieldId)
            9 -> return onChangeTargetSelection(fieldId)
            10 -> return onChangeRateValue(fieldId)
            11 -> return onChangeUpdateTime(fieldId)
        }
        return false
    }

    /**
     * Only fieldId 0 marks the binding dirty, and returning true tells the caller that a rebind is
     * needed. Registration 0 is sourceIndex, so bit 1 later matches mask 0x3001 and refreshes the
     * keypad visibility.
     */
    fun onChangeSourceModel(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 1
                }
                return true
            }
        }
        return false
    }

    fun onChangeAmountText(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 2
                }
                return true
            }
        }
        return false
    }

    fun onChangeSourceCodeLabel(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 4
                }
                return true
            }
        }
        return false
    }

    fun onChangeSourceValue(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 8
                }
                return true
            }
        }
        return false
    }

    fun onChangeTargetValue(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 16
                }
                return true
            }
        }
        return false
    }

    fun onChangeEmptyState(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 32
                }
                return true
            }
        }
        return false
    }

    fun onChangeFavoriteState(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 64
                }
                return true
            }
        }
        return false
    }

    fun onChangeSwapState(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 128
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 2048 (0x800) belongs to registration 11, updateTime, and is matched by mask 0x3800.
     */
    private fun onChangeUpdateTime(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 2048
                }
                return true
            }
        }
        return false
    }

    /**
     * Registration 8 is firstCurrency, so bit 256 (0x100) causes the first currency's name and
     * info texts to be recomputed.
     */
    fun onChangeTargetCodeLabel(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 256
                }
                return true
            }
        }
        return false
    }

    fun onChangeTargetSelection(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 512
                }
                return true
            }
        }
        return false
    }

    fun onChangeRateValue(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    this.mDirtyFlags = this.mDirtyFlags or 1024
                }
                return true
            }
        }
        return false
    }

    /**
     * A null fragment turns every branch into a no-op, because each one reaches the fragment
     * through a safe call or a null check.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            1 -> this.fragment?.hideInputs()
            2 -> {
                val navigationFragment: NavigationFragment? = this.fragment
                navigationFragment?.navigateUp()
            }
            3 -> {
                val fragment = this.fragment
                if (fragment != null) {
                    // The !! requires currencyIndex to hold a value before the dialog is built,
                    // and it throws otherwise.
                    val mode = fragment.currencyIndex.value!!
                    UnitDialog(mode).show(fragment.parentFragmentManager, UnitDialog::class.simpleName)
                }
            }
            4 -> this.fragment?.hideInputs()
            5 -> this.fragment?.hideInputs()
            6 -> this.fragment?.showCurrencyChooser(0)
            // The `!!` reads require both currency LiveData values to be non-null.
            7 -> {
                // Swaps the first and second currency and recalculates the converted amount
                val fragment = this.fragment
                if (fragment != null) {
                    val firstCurrency = fragment.firstCurrency
                    val secondCurrency = fragment.secondCurrency
                    // Both currencies must have non-empty names. Otherwise nothing is swapped and
                    // only the toast is shown.
                    if (firstCurrency.value!!.name.length != 0 && secondCurrency.value!!.name.length != 0) {
                        val model = firstCurrency.value!!
                        // The amount is read before the swap, and a null value becomes an empty
                        // string.
                        val amount = fragment.mBinding.amountInput.value.value ?: ""
                        firstCurrency.value = secondCurrency.value
                        secondCurrency.value = model
                        // The second input is recalculated only when the captured amount differs
                        // from deValue's value.
                        if (amount != fragment.mBinding.amountInput.deValue.value) {
                            val binding = fragment.mBinding
                            // After the swap the first currency holds the former second one. For
                            // example, with A first, B second and amount "10", this computes
                            // B.getRateSum(A.id, "10").
                            val rateSum = firstCurrency.value!!.getRateSum(secondCurrency.value!!.id, amount)
                            binding.secondInput.setValueFromDecimal(rateSum)
                        }
                    } else {
                        Toast.makeText(fragment.requireContext(), R.string.choose_both_first, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            8 -> this.fragment?.showCurrencyChooser(1)
            9 -> this.fragment?.showCurrencyChooser(2)
            10 -> this.fragment?.showCurrencyChooser(3)
            // The favorite image triggers fetchRates with true.
            11 -> this.fragment?.fetchRates(true)
        }
    }

    /**
     * Copies the flags and clears them under the lock, so a change that arrives during this pass
     * sets fresh bits for the next pass.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val fragment: CurrencyFragment? = this.fragment
        var noSelection = false
        var thirdRateText: String? = null
        var thirdRateTextIsEmpty = false
        var firstRateText: String? = null
        var firstRateTextIsEmpty = false
        var secondName: String? = null
        var secondNameIsEmpty = false
        var secondInfoText: String? = null
        var secondRateText: String? = null
        var secondRateTextIsEmpty = false
        var modeNotZero = false
        var modeBelowTwo = false
        var modeBelowOne = false
        var rateLabel: String? = null
        var unitName: String? = null
        var firstName: String? = null
        var firstNameIsEmpty = false
        var firstInfoText: String? = null
        var thirdName: String? = null
        var thirdNameIsEmpty = false
        var thirdInfoText: String? = null
        var fourthName: String? = null
        var fourthNameIsEmpty = false
        var fourthInfoText: String? = null
        var updateTime: String? = null
        var updateTimeIsEmpty = false
        // 0x3fff covers bits 0 to 13, which are the twelve registrations plus 0x1000 and 0x2000.
        // Each block below recomputes a value only when its own bit or 0x3000 is set.
        if ((dirtyFlags and 0x3fffL) != 0L) {
            if ((dirtyFlags and 0x3001L) != 0L) {
                val selectedIndex = fragment?.sourceIndex
                // Calling updateLiveDataRegistration on every recompute moves observation to
                // whichever LiveData the fragment currently exposes, including none when the
                // fragment is null.
                updateLiveDataRegistration(0, selectedIndex)
                // safeUnbox turns null into 0, so only an explicit -1 sets noSelection.
                noSelection = safeUnbox(selectedIndex?.value) == -1
            }
            if ((dirtyFlags and 0x3002L) != 0L) {
                // fourthRateText is kept in thirdRateText and ends up in mTextAmountCode. The
                // names do not follow the view order.
                val thirdRateTextData = fragment?.fourthRateText
                updateLiveDataRegistration(1, thirdRateTextData)
                thirdRateText = thirdRateTextData?.value
                if (thirdRateText != null) {
                    thirdRateTextIsEmpty = thirdRateText.isEmpty()
                }
            }
            if ((dirtyFlags and 0x3004L) != 0L) {
                // secondRateText feeds firstRateText and mTextSourceCode.
                val firstRateTextData = fragment?.secondRateText
                updateLiveDataRegistration(2, firstRateTextData)
                firstRateText = firstRateTextData?.value
                if (firstRateText != null) {
                    firstRateTextIsEmpty = firstRateText.isEmpty()
                }
            }
            if ((dirtyFlags and 0x3008L) != 0L) {
                // The second currency fills mTextAmountLabel with its name and mTextAmountValue
                // with its info between the two bracket strings.
                val secondCurrency = fragment?.secondCurrency
                updateLiveDataRegistration(3, secondCurrency)
                val model: CurrencyModel? = secondCurrency?.value
                val info = model?.info
                secondName = model?.name
                val prefix = mTextAmountValue.resources.getString(R.string.left_bracket) + info
                if (secondName != null) {
                    secondNameIsEmpty = secondName.isEmpty()
                }
                dirtyFlags = dirtyFlags or (if (secondNameIsEmpty) 0x8000L else 0x4000L)
                secondInfoText = prefix + mTextAmountValue.resources.getString(R.string.right_bracket)
            }
            if ((dirtyFlags and 0x3010L) != 0L) {
                // thirdRateText feeds secondRateText and mTextTargetCode.
                val secondRateTextData = fragment?.thirdRateText
                updateLiveDataRegistration(4, secondRateTextData)
                secondRateText = secondRateTextData?.value
                if (secondRateText != null) {
                    secondRateTextIsEmpty = secondRateText.isEmpty()
                }
            }
            if ((dirtyFlags and 0x3020L) != 0L) {
                val displayMode = fragment?.currencyIndex
                updateLiveDataRegistration(5, displayMode)
                // Mode example: 0 gives modeNotZero false, modeBelowTwo true and modeBelowOne
                // true. Mode 1 gives true, true, false. Mode 2 or higher gives true, false, false.
                val mode = safeUnbox(displayMode?.value)
                modeNotZero = mode != 0
                modeBelowTwo = mode < 2
                modeBelowOne = mode < 1
            }
            if ((dirtyFlags and 0x3040L) != 0L) {
                val rateLabelData = fragment?.firstRateLabel
                updateLiveDataRegistration(6, rateLabelData)
                rateLabel = rateLabelData?.value
            }
            if ((dirtyFlags and 0x3080L) != 0L) {
                val unitNameData = fragment?.unitName
                updateLiveDataRegistration(7, unitNameData)
                unitName = unitNameData?.value
            }
            if ((dirtyFlags and 0x3100L) != 0L) {
                // The first currency fills mTextSourceCodeLabel with its name and
                // mTextTargetCodeLabel with its bracketed info.
                val firstCurrency = fragment?.firstCurrency
                updateLiveDataRegistration(8, firstCurrency)
                val model: CurrencyModel? = firstCurrency?.value
                firstName = model?.name
                val info = model?.info
                if (firstName != null) {
                    firstNameIsEmpty = firstName.isEmpty()
                }
                dirtyFlags = dirtyFlags or (if (firstNameIsEmpty) 0x200000L else 0x100000L)
                firstInfoText = mTextTargetCodeLabel.resources.getString(R.string.left_bracket) + info +
                    mTextTargetCodeLabel.resources.getString(R.string.right_bracket)
            }
            if ((dirtyFlags and 0x3200L) != 0L) {
                // The third currency fills mTextSourceLabel and mTextSourceValue.
                val thirdCurrency = fragment?.thirdCurrency
                updateLiveDataRegistration(9, thirdCurrency)
                val model: CurrencyModel? = thirdCurrency?.value
                val info = model?.info
                thirdName = model?.name
                val prefix = mTextSourceValue.resources.getString(R.string.left_bracket) + info
                if (thirdName != null) {
                    thirdNameIsEmpty = thirdName.isEmpty()
                }
                dirtyFlags = dirtyFlags or (if (thirdNameIsEmpty) 0x20000L else 0x10000L)
                thirdInfoText = prefix + mTextSourceValue.resources.getString(R.string.right_bracket)
            }
            if ((dirtyFlags and 0x3400L) != 0L) {
                // The fourth currency fills mTextTargetLabel and mTextTargetValue.
                val fourthCurrency = fragment?.fourthCurrency
                updateLiveDataRegistration(10, fourthCurrency)
                val model: CurrencyModel? = fourthCurrency?.value
                fourthName = model?.name
                val info = model?.info
                if (fourthName != null) {
                    fourthNameIsEmpty = fourthName.isEmpty()
                }
                dirtyFlags = dirtyFlags or (if (fourthNameIsEmpty) 0x80000L else 0x40000L)
                fourthInfoText = mTextTargetValue.resources.getString(R.string.left_bracket) + info +
                    mTextTargetValue.resources.getString(R.string.right_bracket)
            }
            if ((dirtyFlags and 0x3800L) != 0L) {
                val updateTimeData = fragment?.updateTime
                updateLiveDataRegistration(11, updateTimeData)
                updateTime = updateTimeData?.value
                // A null updateTime leaves updateTimeIsEmpty false. Only an empty string sets it
                // true.
                if (updateTime != null) {
                    updateTimeIsEmpty = updateTime.isEmpty()
                }
            }
        }
        // Empty currency names are shown as an ellipsis
        val secondNameText = if ((dirtyFlags and 0x3008L) != 0L) {
            // A null name is not counted as empty, so setText receives null rather than the
            // ellipsis.
            if (secondNameIsEmpty) mTextAmountLabel.resources.getString(R.string.ellipsis) else secondName
        } else null
        val thirdNameText = if ((dirtyFlags and 0x3200L) != 0L) {
            if (thirdNameIsEmpty) mTextSourceLabel.resources.getString(R.string.ellipsis) else thirdName
        } else null
        val fourthNameText = if ((dirtyFlags and 0x3400L) != 0L) {
            if (fourthNameIsEmpty) mTextTargetLabel.resources.getString(R.string.ellipsis) else fourthName
        } else null
        val firstNameText = if ((dirtyFlags and 0x3100L) != 0L) {
            if (firstNameIsEmpty) mTextSourceCodeLabel.resources.getString(R.string.ellipsis) else firstName
        } else null
        // Listeners are attached only when 0x2000 is set, which happens on invalidateAll, so
        // ordinary LiveData changes never reassign them.
        if ((dirtyFlags and 0x2000L) != 0L) {
            containerLayout.setOnClickListener(this.mCallbackSourceClick)
            keypad.setOnClickListener(this.mCallbackReset)
            this.mImageHeader.setOnClickListener(this.mCallbackSourceSelect)
            this.mLayoutAmountRow.setOnClickListener(this.mCallbackAmountChange)
            this.mLayoutSourceRow.setOnClickListener(this.mCallbackSourceSwap)
            this.mLayoutSwapRow.setOnClickListener(this.mCallbackTargetSelect)
            this.mLayoutRateRow.setOnClickListener(this.mCallbackAmountInput)
            this.mImageFavorite.setOnClickListener(this.mCallbackFavorite)
            this.mScrollContent.setOnClickListener(this.mCallbackScrollTop)
            this.mLayoutSourceCard.setOnClickListener(this.mCallbackRemoveSource)
            this.mLayoutTargetCard.setOnClickListener(this.mCallbackTargetClick)
            this.mImageSwap.setOnClickListener(this.mCallbackSwapCurrencies)
        }
        if ((dirtyFlags and 0x3001L) != 0L) {
            // Driven by sourceIndex: noSelection is true only when the index is -1.
            BindingAdapters.bindVisibility(keypad, noSelection)
        }
        if ((dirtyFlags and 0x3008L) != 0L) {
            BindingAdapters.setText(mTextAmountLabel, secondNameText)
            // The info line's visibility follows whether the name is empty, while the name line
            // shows either the ellipsis or the name.
            BindingAdapters.bindVisibility(mTextAmountValue, secondNameIsEmpty)
            BindingAdapters.setText(mTextAmountValue, secondInfoText)
        }
        if ((dirtyFlags and 0x3020L) != 0L) {
            // Uses the three flags from currencyIndex. With mode 1, the empty-state layout gets
            // false and both the target row and the swap image get true.
            BindingAdapters.bindVisibility(mLayoutEmptyState, modeBelowOne)
            BindingAdapters.bindVisibility(mLayoutTargetRow, modeBelowTwo)
            BindingAdapters.bindVisibility(mImageSwap, modeNotZero)
        }
        if ((dirtyFlags and 0x3200L) != 0L) {
            BindingAdapters.setText(mTextSourceLabel, thirdNameText)
            BindingAdapters.bindVisibility(mTextSourceValue, thirdNameIsEmpty)
            BindingAdapters.setText(mTextSourceValue, thirdInfoText)
        }
        if ((dirtyFlags and 0x3400L) != 0L) {
            BindingAdapters.setText(mTextTargetLabel, fourthNameText)
            BindingAdapters.bindVisibility(mTextTargetValue, fourthNameIsEmpty)
            BindingAdapters.setText(mTextTargetValue, fourthInfoText)
        }
        if ((dirtyFlags and 0x3040L) != 0L) {
            // firstRateLabel goes to mTextRateValue.
            BindingAdapters.setText(mTextRateValue, rateLabel)
        }
        if ((dirtyFlags and 0x3004L) != 0L) {
            BindingAdapters.bindVisibility(mTextSourceCode, firstRateTextIsEmpty)
            BindingAdapters.setText(mTextSourceCode, firstRateText)
        }
        if ((dirtyFlags and 0x3010L) != 0L) {
            BindingAdapters.bindVisibility(mTextTargetCode, secondRateTextIsEmpty)
            BindingAdapters.setText(mTextTargetCode, secondRateText)
        }
        if ((dirtyFlags and 0x3002L) != 0L) {
            BindingAdapters.bindVisibility(mTextAmountCode, thirdRateTextIsEmpty)
            BindingAdapters.setText(mTextAmountCode, thirdRateText)
        }
        if ((dirtyFlags and 0x3800L) != 0L) {
            // The update time text and the favorite image's visibility both come from updateTime.
            BindingAdapters.setText(mTextFavoriteName, updateTime)
            BindingAdapters.bindVisibility(mImageFavorite, updateTimeIsEmpty)
        }
        if ((dirtyFlags and 0x3080L) != 0L) {
            // unitName goes to mTextRateLabel.
            BindingAdapters.setText(mTextRateLabel, unitName)
        }
        if ((dirtyFlags and 0x3100L) != 0L) {
            BindingAdapters.setText(mTextSourceCodeLabel, firstNameText)
            // The same first-currency pass sets both the name label and the bracketed info label.
            BindingAdapters.bindVisibility(mTextTargetCodeLabel, firstNameIsEmpty)
            BindingAdapters.setText(mTextTargetCodeLabel, firstInfoText)
        }
    }

    companion object {
        /**
         * Holds the view ids that mapBindings resolves into slots 28 to 31, which the constructor
         * hands to the superclass.
         */
        val sViewsWithIds: SparseIntArray

        init {
            val _sparseIntArray = SparseIntArray()
            sViewsWithIds = _sparseIntArray
            // The slot numbers must match the indices cast in the private constructor: 28 and 31
            // are the first two CalculatorInputView arguments, and 29 and 30 are the last two.
            _sparseIntArray.put(R.id.layout_source_currency_icon, 28)
            sViewsWithIds.put(R.id.layout_target_currency_icon, 29)
            sViewsWithIds.put(R.id.layout_source_currency, 30)
            sViewsWithIds.put(R.id.layout_target_currency, 31)
        }
    }
}
