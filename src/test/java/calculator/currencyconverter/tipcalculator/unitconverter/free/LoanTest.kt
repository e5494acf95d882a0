/*
 * Types a 12,000 loan, a yearly rate and a month count on the keypad, then for each repayment type
 * retypes the principal and calculates; schedule parses the three totals and the rows below the
 * Balance header.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import androidx.core.widget.NestedScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanFragment
import org.junit.Test
import org.robolectric.annotation.Config
import java.math.BigDecimal

class LoanTest : AppTest() {
    private fun number(text: String) = BigDecimal(text.replace(",", ""))

    /** Enters a loan as a user would (the keypad's C/→ clears a field here). */
    private fun loan(app: MainActivity, rate: String, months: String) {
        // "0.00" and "241" are the texts the rate and month fields show, tapped to reach them; C/→
        // clears each before its digits.
        tap(app, "Loan", "1", "2", "0", "0", "0", "0.00", "C/→", *rate.map { "$it" }.toTypedArray())
        tap(app, "241", "C/→", *months.map { "$it" }.toTypedArray())
        tap(app, "=")
    }

    /** Cycles the repayment type to [type], types the principal again (it is not kept) and calculates. */
    private fun calculate(app: MainActivity, type: String) {
        if (!screen(app).contains("Calculate")) tap(app, "=")
        // The type's label is the second text after "Start date"; each tap moves it on, until the
        // wanted type shows.
        while (!screen(app).contains(type)) tap(app, screen(app)[screen(app).indexOf("Start date") + 2])
        val fragment = app.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as LoanFragment
        touch(app, app.window.decorView, fragment.binding.principalInput.binding.inputText)
        tap(app, "C/→", "1", "2", "0", "0", "0", "=", "Calculate")
    }

    /** The schedule's rows as (payment, balance), after its totals. */
    private fun schedule(app: MainActivity): Pair<List<BigDecimal>, List<String>> {
        val shown = screen(app)
        val totals = listOf("Total repayment", "Principal", "Interest").map { number(shown[shown.indexOf(it) + 1]) }
        // Row texts come in threes after Balance; the second and third, payment and balance, are
        // joined as "payment|balance".
        return totals to shown.drop(shown.indexOf("Balance") + 1).chunked(3).map { it[1] + "|" + it[2] }
    }

    @Test
    fun eachRepaymentTypeGivesAScheduleThatAddsUp() {
        val app = home()
        loan(app, "6", "12")
        // 6% a year is 0.5% a month on 12,000: equal principal pays 60 × 78/12 = 390 interest,
        // interest only 60 × 12 = 720, and equal instalments 1,032.80 a month for 393.57.
        for ((type, total) in listOf("Equal principal" to "12390.00", "Equal instalments" to "12393.57", "Interest only" to "12720.00")) {
            calculate(app, type)
            val (totals, rows) = schedule(app)
            assertEquals(type, BigDecimal(total), totals[0])
            assertEquals(BigDecimal("12000"), totals[1])
            assertEquals(totals[0] - totals[1], totals[2])
            assertEquals(12, rows.size)
            // The rows show each payment to the cent, so their sum may be cents off the total.
            val paid = rows.map { number(it.split("|")[0]) }.reduce(BigDecimal::add)
            assertTrue("$paid", (paid - totals[0]).abs() <= BigDecimal("0.05"))
            // The last payment clears the loan.
            assertEquals("0.00", rows.last().split("|")[1])
            tap(app, "Back")
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h640dp") // a phone on which twenty rows overflow the screen
    fun aZeroRateSplitsTheAmountEvenlyAndALongLoanShowsTwentyRowsAtATime() {
        val app = home()
        // An empty rate leaves the field cleared, a zero rate; 12,000 / 36 = 333.33 a month.
        loan(app, "", "36")
        calculate(app, "Equal instalments")
        assertEquals(20, schedule(app).second.size)
        assertTrue(schedule(app).second.all { it.startsWith("333.33|") })
        val scroll = app.window.decorView.findViewById<NestedScrollView>(R.id.scroll_container)!!
        // Scrolling past the content's height stops at the bottom, which brings in the remaining
        // 16 rows.
        scroll.scrollTo(0, scroll.getChildAt(0).height)
        idle(); shown(app)
        assertEquals(36, schedule(app).second.size)
        assertEquals("0.00", schedule(app).second.last().split("|")[1])
    }

    @Test
    fun withoutAnAmountTheResultsStayBlank() {
        val app = home()
        tap(app, "Loan", "=", "Calculate")
        // With no amount the form stays, its Loan amount label still showing.
        assertTrue(screen(app).toString(), screen(app).contains("Loan amount"))
    }
}
