package extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats this time, in seconds since the epoch, with [pattern] in the default locale.
 */
fun Long.formatTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this * 1000))
