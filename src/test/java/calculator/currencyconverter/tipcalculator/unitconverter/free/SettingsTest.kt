/*
 * Checks the settings actions through the starts Robolectric records, the feedback form through
 * its toasts and the rating popup through its views; the last test drives the main activity's
 * lifecycle by hand to send the app to the background and back.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

class SettingsTest : AppTest() {
    /**
     * Unlike texts, this collects EditTexts whether shown or not.
     */
    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun settingsShareShowThePolicyAndOpenFeedback() {
        val app = home()
        tap(app, "Settings", "Share the app")
        val share = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        tap(app, "Privacy policy")
        val policy = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertTrue(policy.dataString!!.startsWith("https://"))
        tap(app, "Feedback")
        assertTrue(screen(app).containsAll(listOf("Problem", "Suggestion", "Other", "Submit")))
    }

    @Test
    fun feedbackRefusesAnEmptyTextAndThanksAFilledOne() {
        val app = home()
        tap(app, "Settings", "Feedback", "Submit")
        // An empty text only toasts; the form stays open.
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast())
        assertTrue(screen(app).contains("Submit"))
        tap(app, "Suggestion")
        // single() needs exactly one EditText in the activity's window, the feedback text.
        edits(app.window.decorView).single().setText("Nice app")
        tap(app, "Submit")
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())
        assertFalse(screen(app).contains("Submit"))
    }

    @Test
    fun theThirdStartAsksForARatingAndFiveStarsOpenTheStore() {
        home().finish()
        // Each home() builds a new MainActivity; the second start still has no popup, the third
        // shows one.
        assertNull(home().also { it.finish() }.popupWindow)
        val app = home()
        val popup = app.popupWindow!!
        assertTrue(popup.isShowing)
        // Five stars then submit open the store's listing for this package and close the popup.
        popup.fifthIcon.performClick()
        popup.submitButton.performClick()
        val store = shadowOf(app).nextStartedActivity
        assertEquals("com.android.vending", store.`package`)
        assertTrue(store.dataString!!.endsWith("id=" + app.packageName))
        assertFalse(popup.isShowing)
    }

    @Test
    fun comingBackToTheForegroundShowsTheWelcomeScreenWhichReturns() {
        // The system's start-up provider, which Robolectric leaves out, starts the process lifecycle.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
        prefs.saveLangEnter(false)
        prefs.saveLang("english")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        idle()
        // Pause and stop send the app to the background; two seconds of test clock let the
        // lifecycle work run before it returns.
        main.pause().stop()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        main.restart().start().resume()
        idle()
        // The welcome screen's start is read from the application's record and built by hand, as
        // Robolectric doesn't create started activities.
        val welcome = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, welcome.component!!.className)
        val screen = Robolectric.buildActivity(WelcomeActivity::class.java, welcome).setup().get()
        // About 1.5 s of real time with the looper run every 50 ms, for the welcome screen to
        // finish itself; the main activity stays.
        repeat(30) { Thread.sleep(50); idle() }
        assertTrue(screen.isFinishing)
        assertFalse(main.get().isFinishing)
    }
}
