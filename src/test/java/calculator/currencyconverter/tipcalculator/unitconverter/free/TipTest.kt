/*
 * Drives the tip screen from home by tapping labelled keys, then checks its four results, the
 * fields that are kept after leaving and coming back, and the toast shown when an input is touched
 * before a bill is entered.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.TipFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class TipTest : AppTest() {
    /**
     * Takes eight entries starting at the first Total label, which makes four label and value
     * pairs.
     */
    private fun results(app: MainActivity) = screen(app).let { it.subList(it.indexOf("Total"), it.indexOf("Total") + 8) }

    @Test
    fun billPeopleTipAndTaxGiveTheFourResults() {
        val app = home()
        // People start at 1 and the percentages at 0.00, which the user deletes first.
        tap(app, "Tip", "1", "0", "0", "C/→", "⌫", "4", "C/→", "⌫", "⌫", "⌫", "⌫", "1", "5", "C/→", "⌫", "⌫", "⌫", "⌫", "8", "=")
        // With a bill of 100, 4 people, a 15% tip and 8% tax, the tip is 15.00 and the total is
        // 100 + 15 + 8 = 123.00; per person that is 123 / 4 = 30.75 and 15 / 4 = 3.75.
        assertEquals(listOf("Total", "123.00", "Total per person", "30.75", "Tip", "15.00", "Tip per person", "3.75"), results(app))
        // Leaving and coming back shows the values again.
        tap(app, "Back", "Tip")
        assertEquals(listOf("Bill", "100", "People", "4", "Tip (%)", "15"), fieldTexts(app).subList(1, 7))
    }

    @Test
    fun aTipBeforeABillIsRefused() {
        val app = home()
        tap(app, "Tip")
        val fragment = app.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as TipFragment
        touch(app, app.window.decorView, fragment.mBinding.totalInput.binding.inputText)
        assertEquals(app.getString(2131951931), ShadowToast.getTextOfLatestToast())
    }
}
