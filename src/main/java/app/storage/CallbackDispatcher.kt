/*
 * Routes date-picker, scroll and consent callbacks to the object held in target, and casts target
 * to the class each callback expects. Type 3 sends picked dates to a date-difference fragment, and
 * any other type sends them to a loan fragment. The scroll and consent callbacks ignore type.
 * Picked dates are formatted into the fragment's value holders, and for type 3 the day count is
 * then recomputed and shown on its keypad.
 */
package app.storage

import android.util.Log

import androidx.core.widget.NestedScrollView

import app.ads.ConsentDismissListener
import app.listeners.FragmentCallbacks
import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DateFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanDetailFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanFragment

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

import java.util.Calendar
import java.util.concurrent.TimeUnit

/*******
 * Dynamically dispatches lambda invocations; [type] picks the body that runs.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val type: Int) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener, FragmentCallbacks {

    override fun onDateSet(year: Int, month: Int, day: Int) {
        when (type) {
            3 -> {
                // With type 3, target must be a DateFragment, or the cast throws
                // ClassCastException.
                val fragment = target as DateFragment
                val calendar = Calendar.getInstance()
                // Hour, minute and second keep the current time of day.
                calendar.set(Calendar.YEAR, year)
                // The month argument is taken as 1-based; Calendar months start at 0, so 3 becomes
                // 2.
                calendar.set(Calendar.MONTH, month - 1)
                calendar.set(Calendar.DAY_OF_MONTH, day)
                val selected = fragment.dateType.value
                val dayCount = fragment.dayOffset
                val endDate = fragment.endDate
                val startDate = fragment.startDate
                val dateFormat = fragment.dateFormat
                // any value other than 0 means the end date was picked
                if (selected != 0) {
                    endDate.value = dateFormat.format(calendar.time)
                    val start = Calendar.getInstance()
                    start.time = dateFormat.parse(startDate.value ?: "")!!
                    calendar.time = dateFormat.parse(endDate.value ?: "")!!
                    // Both dates are parsed at midnight, so the difference is whole days but for a
                    // clock change's hour, which rounding drops. An end before the start gives a
                    // negative count.
                    dayCount.value = Math.round((calendar.timeInMillis - start.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
                    Log.e("TAG", "${start.timeInMillis}+${calendar.timeInMillis}")
                } else {
                    startDate.value = dateFormat.format(calendar.time)
                    val end = Calendar.getInstance()
                    end.time = dateFormat.parse(endDate.value ?: "")!!
                    calendar.time = dateFormat.parse(startDate.value ?: "")!!
                    Log.e("TAG", "${calendar.timeInMillis}+${end.timeInMillis}")
                    // Here the start was picked, so the count is still end minus start: a start
                    // two days after the end gives -2.
                    dayCount.value = Math.round((end.timeInMillis - calendar.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
                }
                // The count is shown on the keypad as text, for example "-2".
                val days = dayCount.value!!.toString()
                fragment.mBinding.keypad.setValue(days)
            }
            else -> {
                // Any type other than 3 expects a LoanFragment, whose date text is only set; no
                // difference is computed.
                val fragment = target as LoanFragment
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month - 1)
                calendar.set(Calendar.DAY_OF_MONTH, day)
                fragment.dateText.value = fragment.dateFormat.format(calendar.time)
            }
        }
    }

    /**
     * target must be a LoanDetailFragment whatever the type.
     */
    override fun afterScroll(view: NestedScrollView, scrollY: Int) {
        val fragment = target as LoanDetailFragment
        // load the next page of 20 items once the bottom is reached
        if (scrollY == view.getChildAt(0).measuredHeight - view.measuredHeight) {
            // The page counter advances before the check. With 45 items on page 1, it becomes 2
            // and startIndex is 40 < 45, so items 20 to 39 are appended.
            val startIndex = ++fragment.currentPage * 20
            val items = fragment.items
            if (startIndex < items.size) {
                val page = fragment.currentPage
                val nextItems = items.subList((page - 1) * 20, page * 20)
                fragment.adapter.items.addAll(nextItems)
                fragment.adapter.notifyDataSetChanged()
            } else if ((fragment.currentPage - 1) * 20 < items.size) {
                val nextItems = items.subList((fragment.currentPage - 1) * 20, items.size)
                fragment.adapter.items.addAll(nextItems)
                fragment.adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * target must be the MainActivity. The consent form is shown only when the SDK reports it is
     * required, and ConsentDismissListener is told when it closes.
     */
    override fun onConsentInfoUpdateSuccess() {
        val activity = target as MainActivity
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentDismissListener(activity))
    }
}
