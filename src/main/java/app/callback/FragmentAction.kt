/*
 * Implements () -> Unit so an instance can be handed over as a plain callback; invoke casts
 * fragment to the screen that kind names and updates that screen's binding.
 */
package app.callback

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CalculatorFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CurrencyFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.UnitFragment

/**
 * A screen's follow-up to a keypad entry, run once the keypad has finished its own update: [kind] 5
 * clears the calculator's result when the expression was emptied; 6 and 9 put the capped amount
 * back into the currency or unit keypad.
 */
class FragmentAction(private val fragment: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any other kind does nothing, and a fragment of the wrong class for its kind throws
        // ClassCastException.
        when (kind) {
            5 -> (fragment as CalculatorFragment).mBinding.resultText.text = ""
            6 -> (fragment as CurrencyFragment).mBinding.keypad.setValue("999999999999")
            9 -> (fragment as UnitFragment).mBinding.keyboard.setValue("999999999999")
        }
    }
}
