/*
 * Reacts to focus changes on calculator input fields, with caseIndex choosing the owning fragment
 * type: currency (0), discount (1), loan (2), tip (3) or unit (any other value). When a field
 * gains focus, most branches record which field is active and set the limits on that fragment's
 * keypad, such as maxValue, whether decimals are allowed, fraction digits and detail display. They
 * then load the field's text into the keypad after passing it through replaceEmpty(",", ""). For
 * currency and unit fields, a slot with an empty name opens a chooser instead of loading the
 * keypad. Loan and tip fields also save their value when they lose focus.
 */
package app.ui.currency

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import android.widget.Toast
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CurrencyFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DiscountFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.TipFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.UnitFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.replaceEmpty
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView
import java.math.BigDecimal

// Focus-change handler for an input field; caseIndex selects the owning fragment type.
class KeypadLambda(
    val target: NavigationFragment,
    val index: Int,
    val inputView: CalculatorInputView,
    val caseIndex: Int,
) : (Boolean) -> Unit {

    /**
     * This constructor is for tip fields: it fixes caseIndex to 3 and takes the index before the
     * fragment.
     */
    constructor(index: Int, fragment: TipFragment, inputView: CalculatorInputView) : this(fragment, index, inputView, 3)

    /**
     * target is cast to the fragment type that matches caseIndex, so a mismatched pair throws
     * ClassCastException when that branch runs.
     */
    override fun invoke(hasFocus: Boolean) {
        when (caseIndex) {
            0 -> {
                if (hasFocus) {
                    val data = ArrayList<CurrencyModel>()
                    val fragment = target as CurrencyFragment
                    data.add(fragment.firstCurrency.value!!)
                    data.add(fragment.secondCurrency.value!!)
                    data.add(fragment.thirdCurrency.value!!)
                    data.add(fragment.fourthCurrency.value!!)
                    // An empty name marks a slot that CurrencyLambda's mode change has cleared.
                    // The chooser opens only when no pick is pending (selectedIndex is -1), and
                    // the inputs are hidden in either case.
                    if (data[index].name.isEmpty()) {
                        if (fragment.selectedIndex.value == -1) fragment.showCurrencyChooser(index)
                        fragment.hideInputs()
                    } else {
                        // A filled slot becomes the conversion source, and its text is loaded into
                        // the keypad.
                        fragment.sourceIndex.value = index
                        val amountValue = inputView.value.value ?: ""
                        fragment.mBinding.keypad.setValue(amountValue.replaceEmpty(",", ""))
                    }
                }
            }

            1 -> {
                if (hasFocus) {
                    val fragment = target as DiscountFragment
                    fragment.selectedIndex.value = index
                    val keyboardView = fragment.binding.keypad
                    // Field 0 accepts amounts up to 999999999.99, and every other field is capped
                    // at 99.99.
                    if (index == 0) {
                        keyboardView.maxValue = BigDecimal("999999999.99")
                    } else {
                        keyboardView.maxValue = BigDecimal("99.99")
                    }
                    val amountValue = inputView.value.value ?: ""
                    keyboardView.setValue(amountValue.replaceEmpty(",", ""))
                }
            }

            2 -> {
                if (hasFocus) {
                    val fragment = target as LoanFragment
                    fragment.selectedIndex.value = index
                    val keyboardView = fragment.binding.keyboard
                    val amountValue = inputView.value.value ?: ""
                    // One keyboard is shared by all the loan fields, so each branch sets the
                    // limits it depends on. Field 2 accepts whole numbers only, up to 2480. An
                    // index above 2 records selectedIndex but leaves the keyboard untouched.
                    if (index == 0) {
                        keyboardView.maxValue = BigDecimal("999999999.99")
                        keyboardView.setShowDetail(true)
                        keyboardView.maxFractionDigits = 2
                        keyboardView.allowDecimal = true
                        keyboardView.setValue(amountValue.replaceEmpty(",", ""))
                    } else if (index == 1) {
                        keyboardView.allowDecimal = true
                        keyboardView.maxValue = BigDecimal("99.99")
                        keyboardView.maxFractionDigits = 2
                        keyboardView.setShowDetail(false)
                        keyboardView.setValue(amountValue.replaceEmpty(",", ""))
                    } else if (index == 2) {
                        keyboardView.allowDecimal = false
                        keyboardView.maxValue = BigDecimal("2480")
                        keyboardView.setShowDetail(false)
                        keyboardView.setValue(amountValue.replaceEmpty(",", ""))
                    }
                } else {
                    // Losing focus saves the field's state under its index.
                    val fragment = target as LoanFragment
                    fragment.saveState(index)
                }
            }

            3 -> {
                if (hasFocus) {
                    val fragment = target as TipFragment
                    // Percentage fields need an amount first
                    if ((index == 2 || index == 3) && ((fragment.mBinding.amountInput.value.value ?: "") == "--")) {
                        // While the amount text equals "--", the toast is shown and focus returns
                        // to the amount field, so selectedIndex and the keyboard keep their
                        // previous settings.
                        Toast.makeText(fragment.requireContext(), R.string.enter_bill_first, Toast.LENGTH_SHORT).show()
                        fragment.mBinding.amountInput.getFocus()
                    } else {
                        fragment.selectedIndex.value = index
                        val keyboardView = fragment.mBinding.keyboard
                        // Field 0 accepts amounts up to 999999999.99 with the detail display on,
                        // field 1 accepts whole numbers up to 999, and fields 2 and 3 accept up to
                        // 99.99.
                        if (index == 0) {
                            keyboardView.maxValue = BigDecimal("999999999.99")
                            keyboardView.setShowDetail(true)
                            keyboardView.allowDecimal = true
                        } else if (index == 1) {
                            keyboardView.setShowDetail(false)
                            keyboardView.allowDecimal = false
                            keyboardView.maxValue = BigDecimal("999")
                        } else if (index == 2 || index == 3) {
                            keyboardView.allowDecimal = true
                            keyboardView.maxValue = BigDecimal("99.99")
                            keyboardView.setShowDetail(false)
                        }
                        val amountValue = inputView.value.value ?: ""
                        keyboardView.setValue(amountValue.replaceEmpty(",", ""))
                    }
                } else {
                    val fragment = target as TipFragment
                    // Every focus loss on a tip field saves its value under the field's index.
                    fragment.saveValue(index)
                }
            }

            else -> {
                // This branch does for units what the currency branch does: an empty focused slot
                // opens the unit dialog only when selectedIndex is -1, and the selection is
                // cleared either way. Otherwise the slot becomes baseIndex and its text is loaded
                // into the keyboard.
                if (hasFocus) {
                    // The four unit slots are gathered so that an index from 0 to 3 can find the
                    // focused one, and any null slot throws at !!.
                    val data = ArrayList<UnitModel>()
                    val fragment = target as UnitFragment
                    data.add(fragment.firstUnit.value!!)
                    data.add(fragment.secondUnit.value!!)
                    data.add(fragment.thirdUnit.value!!)
                    data.add(fragment.fourthUnit.value!!)
                    if (data[index].name.isEmpty()) {
                        if (fragment.selectedIndex.value == -1) fragment.showUnitDialog(index)
                        fragment.clearSelection()
                    } else {
                        fragment.baseIndex.value = index
                        val amountValue = inputView.value.value ?: ""
                        fragment.mBinding.keyboard.setValue(amountValue.replaceEmpty(",", ""))
                    }
                }
            }
        }
    }
}
