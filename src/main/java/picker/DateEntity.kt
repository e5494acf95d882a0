/*
 * Converts a year, 1-based month and day to and from a java.util.Calendar.
 */
package picker

import java.util.Calendar

/**
 * A calendar date; [month] is 1-based.
 */
class DateEntity(val year: Int, val month: Int, val day: Int) {
    fun toCalendar(): Calendar = Calendar.getInstance().apply {
        // Clearing drops the current time of day, so the calendar holds midnight; month 3 is set
        // as Calendar's 2.
        clear()
        set(year, month - 1, day)
    }

    companion object {
        @JvmStatic
        fun target(year: Int, month: Int, day: Int) = DateEntity(year, month, day)

        @JvmStatic
        fun target(calendar: Calendar) =
            DateEntity(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }
}
