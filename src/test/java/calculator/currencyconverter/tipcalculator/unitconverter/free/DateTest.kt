/*
 * Opens the date screen, sets a date by calling the wheel's select instead of scrolling it, and
 * types a day count on the keypad after C/→ clears it; a row's value is read as the text right
 * after its label.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import calculator.currencyconverter.tipcalculator.unitconverter.free.view.DateWheelSelect
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TimeZone

class DateTest : AppTest() {
    private fun row(app: MainActivity, label: String) = screen(app).let { it[it.indexOf(label) + 1] }

    /** Opens a date row and turns the wheel to the given day. */
    private fun pick(app: MainActivity, row: String, year: Int, month: Int, day: Int) {
        tap(app, row)
        app.window.decorView.findViewById<DateWheelSelect>(R.id.date_wheel)!!.select(year, month, day, true)
        idle()
        shown(app)
    }

    private fun days(app: MainActivity, keys: String) = tap(app, "Days", "C/→", *keys.map { "$it" }.toTypedArray(), "=")

    @Test
    fun aStartDateAndDaysGiveTheEndDateAndAnEndDateGivesTheDays() {
        val app = home()
        tap(app, "Date")
        pick(app, "Start date", 2024, 2, 28)
        days(app, "2")
        // 2024 is a leap year: 28 Feb plus 2 days passes 29 Feb to 1 Mar.
        assertEquals("01,Mar,2024", row(app, "End date"))
        pick(app, "End date", 2024, 3, 1)
        assertEquals("2", row(app, "Days"))
    }

    @Test
    fun daysAcrossTheSpringClockChangeAreWholeDays() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val app = home()
            tap(app, "Date")
            pick(app, "Start date", 2024, 3, 9)
            pick(app, "End date", 2024, 3, 11)
            // In New York the 10th is a 23-hour day as clocks go forward, so 9 to 11 March is 47
            // hours, still counted as 2 days.
            assertEquals("2", row(app, "Days"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun yearEndsZeroDaysAndTheLimit() {
        val app = home()
        tap(app, "Date")
        pick(app, "Start date", 2023, 1, 1)
        days(app, "365")
        assertEquals("01,Jan,2024", row(app, "End date"))
        days(app, "0")
        assertEquals("01,Jan,2023", row(app, "End date"))
        // A fourth digit would pass the limit of 999 and is refused.
        days(app, "1000")
        // 1, 0, 0 are taken and the last 0 refused, so 100 days from 1 Jan 2023: 31+28+31 reach 1
        // Apr, plus 10 is 11 Apr.
        assertEquals("100", row(app, "Days"))
        assertEquals("11,Apr,2023", row(app, "End date"))
    }
}
