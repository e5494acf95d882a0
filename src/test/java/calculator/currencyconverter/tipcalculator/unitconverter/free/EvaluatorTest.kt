/*
 * Calls CalculatorUtil.evaluateExpression directly with 5 as its second argument; results come
 * back rounded to five decimals with trailing zeros dropped, and an error gives an empty string.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CalculatorRecordModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.TimeZone

class EvaluatorTest {
    private fun eval(expression: String) = CalculatorUtil().evaluateExpression(expression, 5)

    @Test
    fun precedenceAssociativityAndImplicitProducts() {
        assertEquals("14", eval("2+3*4"))
        // Powers group right to left, 2^(3^2) = 2^9, and bind tighter than a leading minus,
        // -(2^2).
        assertEquals("512", eval("2^3^2"))
        assertEquals("-4", eval("-2^2"))
        assertEquals("6.28319", eval("2π"))
        assertEquals("3.33333", eval("10/3"))
    }

    @Test
    fun functionsInDegreesAndRadians() {
        assertEquals("0.5", eval("sinP(30)"))
        assertEquals("0.5", eval("cosP(60)"))
        assertEquals("1", eval("sin(π/2)"))
        assertEquals("2", eval("log10(100)"))
        assertEquals("1", eval("log(e)"))
        assertEquals("4", eval("sqrt(16)"))
        assertEquals("0.5", eval("t(50)"))
    }

    @Test
    fun factorial() {
        assertEquals("120", eval("5!"))
        assertEquals("7", eval("3!+1"))
    }

    @Test
    fun errorsGiveNoResultAndATrailingOperatorIsLeftOut() {
        // An open bracket is an error here, though the calculator screen closes it for its live
        // result, as CalculatorTest shows; a stray closing bracket is tolerated.
        assertEquals("", eval("(2+3"))
        assertEquals("", eval("1/0"))
        assertEquals("", eval("*"))
        assertEquals("12", eval("12*"))
        assertEquals("5", eval("(2+3))"))
    }

    @Test
    fun recordTimeShowsDayMonthYearOverHourMinute() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // The stamp is read as seconds: 1,700,000,000 is 22:13 UTC, shown as 10:13 on a
            // twelve-hour clock.
            assertEquals("14/11/2023\n10:13", CalculatorRecordModel(1, 1, "1", "1", 1_700_000_000).getTimeStr())
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
