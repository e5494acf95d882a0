/*
 * Generic wrapper holding a status code, a total count, a message and a payload.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.model

open class BaseData<T>(
    var code: Int = 0,
    var total: Int = 0,
    val msg: String = "",
    var data: T
)
