/*
 * Each field is reached by touching its input text, cleared with C/→ and typed on the keypad; =
 * then fills the results, read as the six texts from the last "Discount" on screen, so an earlier
 * text with that word doesn't count.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DiscountFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView
import org.junit.Assert.assertEquals
import org.junit.Test

class DiscountTest : AppTest() {
    private fun fragment(app: MainActivity) =
        app.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as DiscountFragment

    /** Types [keys] into [field], reached by a tap as a user would (C/→ clears it first). */
    private fun enter(app: MainActivity, field: (DiscountFragment) -> CalculatorInputView, keys: String) {
        touch(app, app.window.decorView, field(fragment(app)).binding.inputText)
        tap(app, "C/→", *keys.map { "$it" }.toTypedArray())
    }

    private fun results(app: MainActivity) = screen(app).let { it.subList(it.lastIndexOf("Discount"), it.lastIndexOf("Discount") + 6) }

    @Test
    fun priceDiscountAndTaxGiveTheThreeResults() {
        val app = home()
        tap(app, "Discount")
        enter(app, { it.binding.amountInput }, "200")
        enter(app, { it.binding.secondInput }, "25")
        enter(app, { it.binding.thirdInput }, "10")
        tap(app, "=")
        // 25% of 200 is 50 off; the 10% tax is taken on the 150 left, 15, so the final price is
        // 165.
        assertEquals(listOf("Discount", "50.00", "Tax", "15.00", "Final price", "165.00"), results(app))
    }

    @Test
    fun noDiscountTaxesTheWholePriceAndAGroupedPriceKeepsItsDecimals() {
        val app = home()
        tap(app, "Discount")
        enter(app, { it.binding.amountInput }, "1234.5")
        enter(app, { it.binding.thirdInput }, "10")
        tap(app, "=")
        // 10% of 1234.5 is 123.45; 1234.5 + 123.45 = 1,357.95, grouped with two decimals.
        assertEquals(listOf("Discount", "0.00", "Tax", "123.45", "Final price", "1,357.95"), results(app))
    }

    @Test
    fun noValuesShowThePlaceholder() {
        val app = home()
        tap(app, "Discount", "=")
        // With no field filled, each result shows a dash instead of 0.00.
        assertEquals(listOf("Discount", "—", "Tax", "—", "Final price", "—"), results(app))
    }
}
