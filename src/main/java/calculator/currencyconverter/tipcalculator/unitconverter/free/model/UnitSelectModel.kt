/*
 * Serializable selection state: a type, a unit index and a list of UnitModel choices.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.model

import java.io.Serializable

class UnitSelectModel(var typeInt: Int, var unitIndex: Int, var selectList: MutableList<UnitModel>? = mutableListOf()) : Serializable {
}
