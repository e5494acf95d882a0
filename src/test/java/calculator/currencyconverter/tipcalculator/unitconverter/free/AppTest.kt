package calculator.currencyconverter.tipcalculator.unitconverter.free

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** What the job tests share: the app's start, and a user's taps and reading of the screen. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val prefs get() = PreferenceUtil(RuntimeEnvironment.getApplication())

    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    fun idle() = ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)

    fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle(); shown(it) }

    /**
     * The system's part: the window is on screen, which Robolectric never tells the views (their
     * own lifecycles start on it). Told again after each tap, for the views a tap brought in.
     */
    fun shown(activity: Activity) {
        val root = activity.window.decorView
        root.dispatchWindowVisibilityChanged(View.VISIBLE)
        val metrics = activity.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    /** A later start: the language is saved, so the app opens on the home screen. */
    fun home(): MainActivity {
        prefs.saveLangEnter(false)
        prefs.saveLang("english")
        return start(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
    }

    fun visible(view: View): Boolean = view.isShown

    fun texts(view: View): List<String> = when {
        !visible(view) -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): List<View> = when {
        !visible(view) -> emptyList()
        view is TextView && view.text.toString() == text || view.contentDescription == text -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), text) }
        else -> emptyList()
    }

    private fun clickable(view: View): View? =
        if (view.isClickable) view else (view.parent as? View)?.let { clickable(it) }

    /** Taps what shows each label, as a finger would: the nearest clickable view around it. */
    fun tap(activity: Activity, vararg labels: String) {
        for (text in labels) {
            val target = find(activity.window.decorView, text).firstNotNullOfOrNull { clickable(it) }
                ?: throw AssertionError("nothing to tap shows \"$text\"")
            target.performClick()
            idle()
            shown(activity)
            idle()
        }
    }
}
