package app.storage

import android.content.ClipData
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View

import androidx.core.view.Z_2
import androidx.core.view.c_2
import androidx.core.view.d_2
import androidx.core.widget.NestedScrollView

import app.accessibility.AccessibilityCommand
import app.accessibility.AccessibilityCommandArgs
import app.ads.ConsentDismissListener
import app.compat.ContentCompat
import app.input.CommitContentListener
import app.inputcontent.InputContentInfoImpl
import app.listeners.FragmentCallbacks
import app.sqlite.OpenHelper
import app.sqlite.OpenHelperConfiguration
import app.sqlite.OpenHelperFactory
import app.sqliteimpl.NoBackupSqliteOpenHelper
import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DateFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanDetailFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanFragment

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent

import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

/*******
 * Dynamically dispatches lambda invocations; [type] picks the body that runs.
 */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val type: Int) : OpenHelperFactory,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, FragmentCallbacks, CommitContentListener,
    SynchronizationGuard.CriticalSection<Any?>, AccessibilityCommand, CanvasCompat.CanvasOperation,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>, EventListener.Factory {

    /**
     * Type 3 expects a DateFragment target, and any other type a LoanFragment. The month argument
     * is taken as 1-based and shifted to Calendar's 0-based month.
     */
    override fun onDateSet(year: Int, month: Int, day: Int) {
        when (type) {
            3 -> {
                val fragment = target as DateFragment
                val calendar = Calendar.getInstance()
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Hour, minute and
                // second keep the current time of day.
                calendar.set(1, year)
                calendar.set(2, month - 1)
                calendar.set(5, day)
                val selected = fragment.selectedField.d() as Int?
                val dayCount = fragment.dayCount
                val endDate = fragment.endDate
                val startDate = fragment.startDate
                val dateFormat = fragment.dateFormat
                // any value other than 0 means the end date was picked
                if (selected != 0) {
                    endDate.h(dateFormat.format(calendar.time))
                    val start = Calendar.getInstance()
                    start.time = dateFormat.parse(startDate.d() as String? ?: "")!!
                    calendar.time = dateFormat.parse(endDate.d() as String? ?: "")!!
                    // toDays truncates toward zero. An end 9.5 days after the start gives 9, and
                    // an end before the start gives a negative count.
                    dayCount.h(TimeUnit.MILLISECONDS.toDays(calendar.timeInMillis - start.timeInMillis).toInt())
                    Log.e("TAG", "${start.timeInMillis}+${calendar.timeInMillis}")
                } else {
                    startDate.h(dateFormat.format(calendar.time))
                    val end = Calendar.getInstance()
                    end.time = dateFormat.parse(endDate.d() as String? ?: "")!!
                    calendar.time = dateFormat.parse(startDate.d() as String? ?: "")!!
                    Log.e("TAG", "${calendar.timeInMillis}+${end.timeInMillis}")
                    dayCount.h(TimeUnit.MILLISECONDS.toDays(end.timeInMillis - calendar.timeInMillis).toInt())
                }
                // Shows the count just stored as a whole-number string, whichever date changed.
                val days = (dayCount.d()!! as Number).toInt().toString()
                fragment.mBinding.result.setValue(days)
            }
            else -> {
                val fragment = target as LoanFragment
                val calendar = Calendar.getInstance()
                calendar.set(1, year)
                calendar.set(2, month - 1)
                calendar.set(5, day)
                fragment.date.h(fragment.dateFormat.format(calendar.time))
            }
        }
    }

    override fun apply(input: Any?): Any? {
        return EventGDTLogger.a(target as EventGDTLogger, input as SessionEvent)
    }

    /**
     * A database name is required. Null or empty throws IllegalArgumentException before any helper
     * is built.
     */
    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        val context = target as Context
        val callback = configuration.callback
        val name = configuration.name
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.".toString())
        }
        return NoBackupSqliteOpenHelper(context, name, callback, true, true)
    }

    override fun afterScroll(view: NestedScrollView, scrollY: Int) {
        val fragment = target as LoanDetailFragment
        // load the next page of 20 items once the bottom is reached
        if (scrollY == view.getChildAt(0).measuredHeight - view.measuredHeight) {
            // currentPage is incremented before it is used. With 45 items and page 1, page becomes
            // 2 and items 20..39 are added. The next scroll adds 40..44. Later scrolls add nothing
            // but keep raising currentPage.
            val startIndex = ++fragment.currentPage * 20
            val items = fragment.items
            // Here page * 20 equals startIndex, which is below size, so the subList end stays in
            // range.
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

    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    override fun commitContent(info: ContentCompat, flags: Int, opts: Bundle?): Boolean {
        val sdk = Build.VERSION.SDK_INT
        var result = false
        var extras = opts
        // first flag bit: the input method asks for permission on the content URI
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (info.impl as InputContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                // If permission cannot be obtained, this returns false and sends no content.
                return result
            }
            val parcelable = (info.impl as InputContentInfoImpl).getInputContentInfo() as Parcelable?
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val impl = info.impl as InputContentInfoImpl
        val data = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        val builder: c_2
        if (sdk >= 31) {
            builder = ContentCompat(data, 2)
        } else {
            val compatBuilder = d_2()
            builder = compatBuilder
            compatBuilder.b = data
            compatBuilder.c = 2
        }
        builder.g(impl.getLinkUri())
        builder.setExtras(extras)
        val content = builder.build()
        // Returns true only when this call returns null.
        if (Z_2.n(target as View, content) == null) {
            result = true
        }
        return result
    }

    /**
     * Each type needs a matching target class, or the cast throws ClassCastException. 6 cleans the
     * event store, 7 loads client metrics, and 8 and other values call static helpers.
     */
    override fun execute(): Any? {
        return when (type) {
            6 -> (target as EventStore).cleanUp()
            7 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            8 -> Uploader.c(target as Uploader)
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    /**
     * Type 13 needs a CrashlyticsNativeComponentDeferredProxy target. Any other type needs a
     * CrashlyticsRemoteConfigListener.
     */
    override fun handle(provider: Provider<Any?>) {
        when (type) {
            13 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        val activity = target as MainActivity
        // Runs after consent info updates. The form is loaded and shown only if the platform
        // requires it.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentDismissListener(activity))
    }

    override fun perform(view: View, arguments: AccessibilityCommandArgs?): Boolean {
        return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view)
    }

    override fun run(canvas: Canvas) {
        // Type 11 needs a MaskableFrameLayout target, and any other type a NavigationView.
        when (type) {
            11 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }

    override fun then(result: Any?): Task<Any?> {
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer)
    }

    override fun then(task: Task<Any?>): Any? {
        // Type 15 needs a SessionReportingCoordinator target, 16 a CountDownLatch, and any other
        // type a Task.
        return when (type) {
            15 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            16 -> Utils.b(target as CountDownLatch, task)
            else -> FirebaseRemoteConfig.d(target as Task<*>, task)
        }
    }
}
