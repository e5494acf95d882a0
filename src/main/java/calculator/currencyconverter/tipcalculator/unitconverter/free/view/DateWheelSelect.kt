/*
 * Lays three NumberPickers side by side for year, month and day and sends every change through
 * select. select clamps the date into the inclusive start–end range, rebuilds each wheel's bounds
 * and labels and, when asked, tells both listeners. setRange and setDateFormatter also go through
 * select but notify no one. The wheels and the listeners use 1-based months; formattedDate shifts
 * the month to 0-based.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import picker.DateEntity
import picker.DateFormatter
import java.util.Calendar

/**
 * A date wheel: year, month and day pickers kept inside a range. Each pick is reported to
 * [onDateSelectedListener] and the listener set by [setOnDateSelectedListener]; [dateFormatter]
 * gives the text of the picked date (day, 0-based month, year).
 */
class DateWheelSelect(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }

    var dateFormatter: ((Int, Int, Int) -> String)? = null
    /**
     * select calls this after selectedListener and ignores its Boolean result.
     */
    var onDateSelectedListener: ((Int, Int, Int) -> Boolean)? = null
    private var selectedListener: OnDateSelectedListener? = null
    private var labels: DateFormatter? = null
    private var start = DateEntity.target(1900, 1, 1)
    private var end = DateEntity.target(2100, 12, 31)
    private val yearWheel = NumberPicker(context)
    private val monthWheel = NumberPicker(context)
    private val dayWheel = NumberPicker(context)

    init {
        orientation = HORIZONTAL
        for (wheel in listOf(yearWheel, monthWheel, dayWheel)) {
            wheel.wrapSelectorWheel = false
            // Any wheel change re-runs select with all three values. Moving from January 31 to
            // February therefore clamps the day to the end of that month.
            wheel.setOnValueChangedListener { _, _, _ -> select(yearWheel.value, monthWheel.value, dayWheel.value, true) }
            addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        select(start.year, start.month, start.day, false)
    }

    val year get() = yearWheel.value
    val month get() = monthWheel.value
    val day get() = dayWheel.value

    /** The text of the picked date through [dateFormatter], or null without one. */
    fun formattedDate(): String? = dateFormatter?.invoke(day, month - 1, year)

    /**
     * start must not be after end. selected is clamped into the new range, and no listener is
     * told.
     */
    fun setRange(start: DateEntity, end: DateEntity, selected: DateEntity) {
        this.start = start
        this.end = end
        select(selected.year, selected.month, selected.day, false)
    }

    fun setDateFormatter(formatter: DateFormatter) {
        labels = formatter
        select(year, month, day, false)
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        selectedListener = listener
    }

    /** Picks the date nearest to the one given inside the range, and reports it when [notify]. */
    fun select(year: Int, month: Int, day: Int, notify: Boolean) {
        // Day 1 is set first so the month's length is known before the day is set. February 2023
        // with day 31 becomes the 28th.
        val wanted = DateEntity.target(year, month, 1).toCalendar()
        wanted.set(Calendar.DAY_OF_MONTH, day.coerceIn(1, wanted.getActualMaximum(Calendar.DAY_OF_MONTH)))
        // A date before start becomes start and one after end becomes end, so the wheels never
        // show a date outside the range.
        val date = DateEntity.target(
            if (wanted.before(start.toCalendar())) start.toCalendar()
            else if (wanted.after(end.toCalendar())) end.toCalendar() else wanted
        )
        setWheel(yearWheel, start.year, end.year, date.year) { labels?.formatYear(it) ?: it.toString() }
        // Months narrow only in the range's end years. With start 2000-03-15, year 2000 offers
        // months 3 to 12.
        setWheel(monthWheel, if (date.year == start.year) start.month else 1, if (date.year == end.year) end.month else 12, date.month) {
            labels?.formatMonth(it) ?: it.toString()
        }
        val lastDay = DateEntity.target(date.year, date.month, 1).toCalendar().getActualMaximum(Calendar.DAY_OF_MONTH)
        val firstMonth = date.year == start.year && date.month == start.month
        val lastMonth = date.year == end.year && date.month == end.month
        // Days narrow only in the range's first and last month. With start 2000-03-15, March 2000
        // offers days 15 to 31.
        setWheel(dayWheel, if (firstMonth) start.day else 1, if (lastMonth) end.day else lastDay, date.day) {
            labels?.formatDay(it) ?: it.toString()
        }
        if (notify) {
            selectedListener?.onDateSelected(date.year, date.month, date.day)
            onDateSelectedListener?.invoke(date.year, date.month, date.day)
        }
    }

    private fun setWheel(wheel: NumberPicker, min: Int, max: Int, value: Int, label: (Int) -> String) {
        // The labels are cleared first, so an old array sized for the previous range is never used
        // with the new bounds.
        wheel.displayedValues = null
        wheel.minValue = min
        wheel.maxValue = max
        wheel.displayedValues = Array(max - min + 1) { label(min + it) }
        // Set last, once the new bounds can hold it.
        wheel.value = value
    }
}
