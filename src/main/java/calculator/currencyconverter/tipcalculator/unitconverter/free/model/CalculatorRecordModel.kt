/*
 * Serializable record of one calculator entry: its type, rad mode, expression, result and
 * timestamp.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.model

import extension.formatTime
import java.io.Serializable

class CalculatorRecordModel(var type: Int, var rad: Int, val value: String, val result: String, val time: Long) : Serializable {

    fun getTimeStr() : String {
        val data = time.formatTime("dd/MM/yyyy hh:mm")
        val list = data.split(" ")
        // Splits the formatted time at the space so the date and the time sit on separate lines.
        return list[0] + "\n" + list[1]
    }
}
