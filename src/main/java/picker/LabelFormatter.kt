/*
 * Each method maps the same integer value to a different string, so one value can read differently
 * in each place.
 */
package picker

/** Texts of a picker's values: its label, its text and its description for accessibility. */
interface LabelFormatter {
    fun getLabel(value: Int): String

    fun getText(value: Int): String

    fun getDescription(value: Int): String
}
