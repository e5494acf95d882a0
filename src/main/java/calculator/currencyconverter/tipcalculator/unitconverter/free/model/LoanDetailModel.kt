/*
 * Holds one loan row as two strings: the payment and the balance.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.model

class LoanDetailModel(val pay: String, val balance : String) {
}
