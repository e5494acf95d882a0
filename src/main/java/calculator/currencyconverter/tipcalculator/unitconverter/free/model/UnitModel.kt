/*
 * Serializable unit whose value list holds one rate string per target index. showName gives "A(b)"
 * for info "A" and name "b".
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.model

import calculator.currencyconverter.tipcalculator.unitconverter.free.util.replaceEmpty
import java.io.Serializable
import java.math.BigDecimal

class UnitModel(val name: String, val info: String, val index: Int, var value: MutableList<String>? = mutableListOf()) : Serializable {
    val showName get() = info + "(" + name + ")"

    fun getRate(index: Int) = value!![index]

    fun getRateSum(to: Int, result: String): BigDecimal {
        // Multiplies the amount by value[to]. A failed parse returns value[to] alone, and a null
        // list or an out-of-range index throws.
        return try {
            val b1 = BigDecimal(result.replaceEmpty(",", ""))
            val b2 = BigDecimal(value!![to])
            b2.multiply(b1)
        } catch (e: Exception) {
            BigDecimal(value!![to])
        }
    }
}
