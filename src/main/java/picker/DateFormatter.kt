/*
 * Turns each of a date's year, month and day numbers into its own display text.
 */
package picker

/**
 * The labels a date wheel shows for its year, month (1-based) and day values.
 */
interface DateFormatter {
    fun formatYear(year: Int): String
    fun formatMonth(month: Int): String
    fun formatDay(day: Int): String
}
