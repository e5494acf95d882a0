/*
 * Runs on a plain Application, so the app's own start-up never runs, and checks PreferenceUtil's
 * history storage on its own.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import org.robolectric.RuntimeEnvironment
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CalculatorRecordModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryRulesTest {
    private val prefs = PreferenceUtil(RuntimeEnvironment.getApplication())

    @Test
    fun recordsAreKeptNewestFirstAndAPickIsReadOnce() {
        prefs.setBasicHistoryData(CalculatorRecordModel(1, 1, "1+1", "2", 100))
        prefs.setBasicHistoryData(CalculatorRecordModel(2, 1, "2×3", "6", 200))
        // The record saved second comes first.
        assertEquals(listOf("2×3", "1+1"), prefs.getBasicHistoryData().map { it.value })

        // Index 1 is the older 1+1 record.
        prefs.saveCaHistory(prefs.getBasicHistoryData()[1])
        assertEquals("1+1", prefs.getCaHistory()!!.value)
        // Reading the saved pick clears it, so the second read is null.
        assertNull(prefs.getCaHistory())
    }
}
