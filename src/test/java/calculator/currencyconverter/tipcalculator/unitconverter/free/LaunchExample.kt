/*
 * Each started intent is built into an activity and given 20 seconds of looper time, and the next
 * recorded start, if any, is taken; the last activity's visible view tree is then printed and
 * drawn to a bitmap with native graphics.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Launch example, not a test (surefire leaves it out unless named with -Dtest): starts the
 * manifest's launcher activity, lets start-up run, follows each screen it opens, then prints the
 * texts and view ids of the last one and writes target/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchExample {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            println("screen: " + activity.javaClass.simpleName)
            // Twenty seconds of test clock lets delayed posts from start-up fire, which may start
            // the next screen.
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
            // Takes the next recorded start, or null, which ends the loop; earlier activities are
            // left running.
            intent = shadowOf(activity).nextStartedActivity
        }
        val root = activity!!.window.decorView
        print(root, "")
        // createBitmap refuses a zero width or height, hence the floor of 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote target/launch.png")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        // Ids made at run time have no resource name and make the lookup throw; runCatching turns
        // that into no id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        // Views with neither id nor text aren't printed, but their children still get the deeper
        // indent, so indent always shows depth.
        if (id != null || text != null) println(indent + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
