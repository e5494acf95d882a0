/*
 * Mutable row state for a language list. The name starts empty and checked starts false. Both
 * fields are public, so checked can also change without the accessors.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.model;

/**
 * A row of the language list: the language's own name and whether it is the chosen one.
 */
public class LanguageBean {
    public String languageName = "";
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
