/*
 * Serializable loan summary with total, payment and tax strings and an optional list of values.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.model

import java.io.Serializable

class LoanModel(val total: String, val pay: String, val tax: String,var value: MutableList<String>? = mutableListOf()) : Serializable {

}
