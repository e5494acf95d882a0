/*
 * Fixed integer ids for data binding variables. _all is 0 and stands for every variable at once,
 * so the other ids must stay distinct from it.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free;

/**
 * The binding variable ids the item bindings switch on.
 */
public class BR {
    public static final int _all = 0;
    public static final int model = 1;
    public static final int currentPosition = 2;
    public static final int clickListener = 3;
}
