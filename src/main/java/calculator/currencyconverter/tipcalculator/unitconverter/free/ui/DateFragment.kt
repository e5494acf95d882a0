/*
 * Drives a date screen made of a date wheel and a keypad that accepts whole numbers only. The
 * start date starts as today and the end date as today plus dayOffset (10 days), both stored as
 * text in the dd,MMM,yyyy pattern. applyDateType switches what the wheel edits. Type 0 shows the
 * start date over 1900 to 2100, and type 2 shows the end date with a range beginning at the start
 * date. Because applyDateType reparses the stored texts with dateFormat, startDate and endDate
 * must keep that exact pattern.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import app.ui.binding.DateFragmentBinding
import app.ui.currency.NavigationFragment
import app.init.CallbackLambda
import app.storage.CallbackDispatcher

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar

import picker.DateEntity
import picker.DateFormatter

class DateFragment : NavigationFragment() {

    lateinit var mBinding: DateFragmentBinding
    @JvmField
    val dateType = MutableLiveData<Int>()
    @JvmField
    val startDate = MutableLiveData<String>()
    @JvmField
    val endDate = MutableLiveData<String>()
    @JvmField
    val dayOffset = MutableLiveData<Int>()
    /**
     * Used only by the wheel's month formatter, giving short month names.
     */
    val monthFormat = SimpleDateFormat("MMM")
    val dateFormat = SimpleDateFormat("dd,MMM,yyyy")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DateFragmentBinding.inflate(inflater)
        mBinding.lifecycleOwner = this
        mBinding.fragment = this@DateFragment
        dateType.value = 0
        dayOffset.value = 10
        // Initialize the date wheel with the current date
        val calendar = Calendar.getInstance()
        val startText = dateFormat.format(calendar.time)
        mBinding.dateWheel.setRange(
            DateEntity.target(1900, 1, 1),
            DateEntity.target(2100, 12, 12),
            DateEntity.target(calendar)
        )
        // startText is captured before this shift, so the same calendar yields today for the start
        // and today + 10 days for the end.
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset.value!!)
        val endText = dateFormat.format(calendar.time)
        startDate.value = startText
        endDate.value = endText

        mBinding.dateWheel.setDateFormatter(object : DateFormatter {
            override fun formatYear(year: Int): String = year.toString()

            override fun formatMonth(month: Int): String {
                // The clone keeps label formatting from moving the shared calendar. Day 1 is set
                // before the month so that, for example, a calendar on the 31st asked for month 2
                // does not roll over into March.
                val monthCalendar = calendar.clone() as Calendar
                monthCalendar.set(Calendar.DAY_OF_MONTH, 1)
                // The wheel's months are 1-based and Calendar's are 0-based, so month 1 maps to
                // January (0).
                monthCalendar.set(Calendar.MONTH, month - 1)
                return monthFormat.format(monthCalendar.time)
            }

            override fun formatDay(day: Int): String = day.toString()
        })
        // A picked date sets the start or the end date, and the days between them.
        mBinding.dateWheel.setOnDateSelectedListener(CallbackDispatcher(this, 3)::onDateSet)

        // No decimal point and a ceiling of 999 limit the keypad to whole numbers from 0 to 999.
        mBinding.keypad.allowDecimal = false
        mBinding.keypad.maxValue = BigDecimal("999")
        mBinding.keypad.showDetail.value = false
        // Only whole numbers up to 999 are accepted; "=" adds them to the start date.
        mBinding.keypad.listener = CallbackLambda(this, 2)
        return mBinding.root
    }

    /**
     * Values other than 0 and 2 only store the type and leave the wheel's range and selection as
     * they are.
     */
    fun applyDateType(value: Int) {
        dateType.value = value
        val calendar = Calendar.getInstance()

        when (dateType.value) {
            2 -> {
                // In end mode the lower bound is the parsed start date, so the wheel cannot pick
                // an end date before the start.
                calendar.time = dateFormat.parse(startDate.value ?: "")!!
                val endCalendar = Calendar.getInstance()
                // The end text is parsed with the same format that wrote it. The end range starts
                // at the start date.
                val date = dateFormat.parse(endDate.value ?: "")!!
                endCalendar.time = date
                mBinding.dateWheel.setRange(
                    DateEntity.target(calendar),
                    DateEntity.target(2100, 12, 12),
                    DateEntity.target(endCalendar)
                )
            }
            // Start mode restores the full 1900 to 2100 range and reselects the stored start date.
            0 -> {
                val date = dateFormat.parse(startDate.value ?: "")!!
                calendar.time = date
                mBinding.dateWheel.setRange(
                    DateEntity.target(1900, 1, 1),
                    DateEntity.target(2100, 12, 12),
                    DateEntity.target(calendar)
                )
            }
        }
    }
}
