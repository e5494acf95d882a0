package calculator.currencyconverter.tipcalculator.unitconverter.free.model

/**
 * An operator found in an expression: [type] 0 '+', 1 '-', 2 '/', 3 '*', at character [index].
 */
data class SymbolModel(val type: Int, val index: Int)
