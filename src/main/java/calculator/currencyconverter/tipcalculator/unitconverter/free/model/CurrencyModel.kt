/*
 * Serializable currency whose rate map goes from target id to rate string. Both methods use "1"
 * when the target id has no entry, and both throw if rate is null.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.model

import calculator.currencyconverter.tipcalculator.unitconverter.free.util.replaceEmpty
import java.io.Serializable
import java.math.BigDecimal

class CurrencyModel(val name: String, val info: String, val id: Int, var rate: MutableMap<Int, String>? = mutableMapOf()) : Serializable {

    fun getRateSum(to: Int, result: String): BigDecimal {
        var sumRate = if (rate!!.containsKey(to)) rate!![to].toString() else "1"
        try {
           val b1 = BigDecimal(result.replaceEmpty(",", ""))
           val b2 = BigDecimal(sumRate)
           return b2.multiply(b1)
        }catch (e: Exception) {
            return BigDecimal(sumRate)
        }
    }

    fun getRate(to: Int): String {
        return if (rate!!.containsKey(to)) rate!![to].toString() else "1"
    }
}
