/*
 * start or home sets an activity up, runs its looper and lays out its windows; tap then finds a
 * label in those windows, the topmost dialog first, and touches it, and screen reads the visible
 * texts in the same order. Every tap ends with the looper run and the windows laid out again, so
 * what it opened can be read or tapped next. After each test Koin is stopped and the popup flag
 * reset.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** What the job tests share: the app's start, and a user's taps and reading of the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp") // a tall phone, so every screen fits without scrolling
abstract class AppTest {
    val prefs get() = PreferenceUtil(RuntimeEnvironment.getApplication())

    /**
     * The app starts Koin as it starts, and Koin refuses a second start, so each test must stop it
     * for the next one.
     */
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    /** A new process starts with the rating popup not yet shown, which a third start in a test does. */
    @After
    fun forgetThePopup() { app.ads2.AdManager.isRatingPopupShown = false }

    /**
     * Runs what the main looper has due within the next five seconds of test clock time.
     */
    fun idle() = ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)

    /** The last activity started, to turn the screen (recreate it) as the system does. */
    lateinit var controller: ActivityController<out Activity>

    fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { controller = it }.setup().get().also { idle(); shown(it) }

    /** The activity's window and those of the dialogs it shows, the top one first. */
    fun windows(activity: Activity): List<View> {
        // Each fragment's child dialogs come before its own showing dialog; reversing puts the
        // last added first, so fragments [list, picker dialog] give [picker window, activity
        // window].
        fun dialogs(manager: FragmentManager): List<View> = manager.fragments.flatMap { fragment ->
            dialogs(fragment.childFragmentManager) +
                listOfNotNull((fragment as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView)
        }
        return dialogs((activity as FragmentActivity).supportFragmentManager).reversed() + activity.window.decorView
    }

    /**
     * The system's part: the windows are on screen, which Robolectric never tells the views (their
     * own lifecycles start on it), and laid out. Done again after each tap, for what it brought in.
     */
    fun shown(activity: Activity) = windows(activity).forEach { root ->
        root.dispatchWindowVisibilityChanged(View.VISIBLE)
        // Each window is measured exactly to the full display and placed at 0,0, giving views
        // sizes and positions for taps.
        val metrics = activity.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
    }

    fun screen(activity: Activity) = windows(activity).flatMap { texts(it) }

    /** What shows less the words on the back and swap icons, so that a screen's rows keep their places. */
    fun fieldTexts(activity: Activity) = screen(activity) - setOf("Back", "Swap")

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
        // As Kotlin groups && before ||, any visible view whose content description equals the
        // text matches, not only a TextView; a match's children are not searched.
        view is TextView && view.text.toString() == text || view.contentDescription == text -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), text) }
        else -> emptyList()
    }

    /** A finger's touch down and up at ([x], [y]) in [view], its middle unless given, in its window [root]. */
    fun touch(activity: Activity, root: View, view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        // The view's top-left in its window plus the offset gives window coordinates, which the
        // root dispatches down as a real touch would.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + x, at[1] + y, 0))
        }
        // The click runs from a post made on the up event, so the first idle performs it; the
        // second runs what the new views posted once laid out.
        idle()
        shown(activity)
        idle()
    }

    private fun clickable(view: View): Boolean = view.isClickable || (view.parent as? View)?.let { clickable(it) } == true

    /** Taps what shows each label as a finger would: a touch down and up on its middle, in its window. */
    fun tap(activity: Activity, vararg labels: String) {
        // Labels are looked up one at a time, after the previous tap was handled, so a later label
        // may name something the previous tap opened. Ranks: 0 clickable, 1 clickable EditText, 2
        // plain view, 3 plain EditText; sortedBy is stable, so within a rank the topmost window's
        // first match wins.
        for (text in labels) {
            // What shows the label and reacts to a finger, before a plain label such as a title, and
            // a key before a field that shows the same text.
            val (root, view) = windows(activity).flatMap { root -> find(root, text).map { root to it } }
                .sortedBy { (_, view) -> (if (clickable(view)) 0 else 2) + (if (view is android.widget.EditText) 1 else 0) }.firstOrNull()
                ?: throw AssertionError("nothing shows \"$text\"")
            touch(activity, root, view)
        }
    }
}
