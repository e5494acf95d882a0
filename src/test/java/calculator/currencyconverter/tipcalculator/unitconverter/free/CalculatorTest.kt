/*
 * Drives the calculator with keypad taps and reads the live result, shown with a leading "=",
 * among the screen texts; one test reads the input field from the calculator fragment to check
 * where the cursor lands.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CalculatorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CalculatorTest : AppTest() {
    @Test
    fun keysShowTheLiveResult() {
        val app = home()
        tap(app, "Calculator")
        tap(app, "1", "2", "+", "7", "×", "3")
        // Precedence: 1, 2, +, 7, ×, 3 gives 12+21=33.
        assertTrue(screen(app).toString(), screen(app).contains("=33"))
        // In degrees, an open bracket is closed for the result.
        tap(app, "Rad", "AC", "sin", "3", "0")
        assertTrue(screen(app).toString(), screen(app).containsAll(listOf("Deg", "sin(30", "=0.5")))
        // A trailing operator is left out of the result.
        tap(app, "AC", "1", "2", "+")
        assertTrue(screen(app).toString(), screen(app).contains("=12"))
    }

    @Test
    fun aDeviceInAnotherLocaleStillGroupsWithCommas() {
        val locale = Locale.getDefault()
        // German grouping uses dots; the calculator still shows 1,234 and 2,468, and the finally
        // restores the default for later tests.
        Locale.setDefault(Locale.GERMANY)
        try {
            val app = home()
            tap(app, "Calculator", "1", "2", "3", "4", "×", "2")
            assertTrue(screen(app).toString(), screen(app).containsAll(listOf("1,234*2", "=2,468")))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text with real widths, so a tap lands between letters
    fun aTapInsideAFunctionNamePutsTheCursorAfterIt() {
        val app = home()
        tap(app, "Calculator", "cos", "3", "0")
        val field = (app.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as CalculatorFragment).mBinding.inputField
        assertEquals("cos(30", field.text.toString())
        // Between the "o" and the "s" of "cos(".
        touch(app, app.window.decorView, field, field.compoundPaddingLeft + field.layout.getPrimaryHorizontal(2) - field.scrollX,
            field.totalPaddingTop + field.layout.getLineBaseline(0) - 1f)
        // Landing inside the name puts the cursor after the whole "cos(", index 4; x is the layout
        // offset of index 2 plus the left padding less the scroll, y a pixel above the first
        // baseline.
        assertEquals(4, field.selectionStart)
    }

    @Test
    fun equalsKeepsARecordThatReopensFromHistory() {
        val app = home()
        tap(app, "Calculator", "9", "=", "1", "2", "+", "=", "History")
        val rows = screen(app)
        assertEquals(listOf("12+", "12"), rows.subList(rows.indexOf("12+"), rows.indexOf("12+") + 2))
        // History lists newest first: the 12+ record sits above the 9 one, its result the 12 that
        // leaves out the trailing +.
        assertTrue(rows.indexOf("12+") < rows.indexOf("9"))
        val today = SimpleDateFormat("dd/MM/yyyy").format(Date())
        assertTrue(rows.toString(), rows.any { it.startsWith(today + "\n") })

        tap(app, "12+")
        assertTrue(screen(app).toString(), screen(app).containsAll(listOf("12+", "=12")))
    }
}
