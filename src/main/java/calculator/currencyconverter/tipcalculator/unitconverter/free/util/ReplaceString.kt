package calculator.currencyconverter.tipcalculator.unitconverter.free.util

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Replaces [old] with [new], then removes all whitespace.
 */
fun String.replaceEmpty(old: String, new: String): String {
    // Replacement is literal, not regex, and whitespace inserted by [new] is stripped too.
    val str = this.replace(old, new)
    val p: Pattern = Pattern.compile("\\s+")
    val m: Matcher = p.matcher(str)
    return m.replaceAll("")
}
