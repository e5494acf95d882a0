/*
 * Mutable holder for user, bill, tip and tax, all kept as strings.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.model

class TipModel(var user: String, var bill: String, var tip: String, var tax: String) {

}
