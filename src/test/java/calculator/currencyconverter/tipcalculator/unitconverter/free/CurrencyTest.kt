/*
 * Each test serves rates from a stub CSV on a local HTTP server and points the app at it through
 * the rates.url system property. currency() then polls until the first rate line shows; the last
 * test calls CurrencyModel's arithmetic directly, with no screen.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import android.os.Bundle
import app.ui.currency.CurrencyLambda
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CurrencyFragment
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.math.BigDecimal
import java.nio.file.Paths

class CurrencyTest : AppTest() {
    private lateinit var server: HttpServer

    @Before
    fun startRatesServer() {
        // Port 0 lets the system pick a free port, read back for the URL.
        server = rates.RatesServer.start(0, Paths.get("stubs", "rates", "rates.csv"))
        System.setProperty("rates.url", "http://localhost:${server.address.port}/")
    }

    @After
    fun stopRatesServer() = server.stop(0)

    /** Opens the converter and waits for the rates to come back from the server. */
    private fun currency(): MainActivity = home().also { app ->
        tap(app, "Currency")
        // The rates arrive on another thread in real time, so each of at most 40 rounds sleeps 50
        // ms, then runs the looper and lays out: about two seconds at most.
        repeat(40) { if (!screen(app).contains("= 0.92 EUR")) { Thread.sleep(50); idle(); shown(app) } }
    }

    private fun fragment(app: MainActivity) =
        app.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as CurrencyFragment

    @Test
    fun anAmountShowsConvertedAtTheServersRates() {
        val app = currency()
        assertTrue(screen(app).toString(), screen(app).containsAll(listOf("USD", "EUR", "1USD", "= 0.92 EUR")))
        assertTrue(screen(app).any { it.startsWith("Updated: ") })
        tap(app, "--", "1", "0", "0")
        assertTrue(screen(app).toString(), screen(app).containsAll(listOf("100", "92")))
        tap(app, "swap")
        // Swapped, 100 EUR gives 100 / 0.92 = 108.69565…, shown as 108.696.
        assertEquals(listOf("EUR", "(Euro)", "100", "USD", "(US Dollar)", "108.696"), fieldTexts(app).subList(2, 8))
        tap(app, "swap")

        tap(app, "Show 2", "3 units", "…", "JPY", "OK")
        // 1 USD = 150 JPY, so the 100 USD reads 15,000.
        assertTrue(screen(app).toString(), screen(app).containsAll(listOf("JPY", "= 150 JPY", "15,000")))

        // With the server gone, a refresh leaves the screen as it was and still working.
        server.stop(0)
        tap(app, "refresh")
        tap(app, "100")
        tap(app, "0")
        // The old rates stay: 1,000 USD is 920 EUR and 150,000 JPY.
        assertTrue(screen(app).toString(), screen(app).containsAll(listOf("1,000", "920", "150,000")))
    }

    @Test
    fun theMiniCalculatorsResultLandsInTheActiveSlotCappedAtTwelveDigits() {
        val app = currency()
        tap(app, "--", "Calc", "1", "2", "×", "3", "=")
        // 12×3 = 36 lands in the USD slot and converts to 36 × 0.92 = 33.12 EUR.
        assertTrue(screen(app).toString(), screen(app).containsAll(listOf("36", "33.12")))

        CurrencyLambda(fragment(app), 2).invoke("detailDialog", Bundle().apply { putString("data", "1,234,567,890,123") })
        idle()
        // Thirteen digits are cut to the largest twelve-digit value.
        assertTrue(screen(app).toString(), screen(app).contains("999,999,999,999"))
    }

    @Test
    fun ratesCrossBetweenAnyTwoCurrenciesAndAMissingRateCountsAsOne() {
        val euro = CurrencyModel("EUR", "Euro", 2, mutableMapOf(4 to "163.043"))
        // BigDecimal equals compares scale, so these check it: 100 × 163.043 keeps three places,
        // and "1,001.6" loses its comma, 1001.6 × 163.043 = 163303.8688 with four.
        assertEquals(BigDecimal("16304.300"), euro.getRateSum(4, "100"))
        assertEquals(BigDecimal("163303.8688"), euro.getRateSum(4, "1,001.6"))
        assertEquals("1", euro.getRate(9))
        assertEquals(BigDecimal("5"), euro.getRateSum(9, "5"))
        // Text that isn't a number counts as 1, giving the bare rate.
        assertEquals(BigDecimal("163.043"), euro.getRateSum(4, "abc"))
    }
}
