/*
 * Robolectric tests follow the app from launch: a first run through the language list to the home
 * screen, a later run that goes straight home in the saved language, and the daily cap on ad
 * clicks. Navigation is followed by hand. Each step idles the main looper, takes the next started
 * intent from the activity's shadow and builds the target activity from that intent. Koin is
 * stopped after each test so the next test's application can start it again.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads2.AdManager
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each use wraps the application of the test that is running now.
     */
    private val prefs get() = PreferenceUtil(RuntimeEnvironment.getApplication())

    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    /**
     * Twenty seconds of virtual time let the splash screen's delayed navigation run. If nothing
     * was started, the result is null and the callers' component!! fails the test.
     */
    private fun next(activity: Activity): Intent {
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * setup takes the activity through create, start and resume, and the short idle then runs the
     * work it posted.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) }

    /**
     * Gathers the text of every TextView, buttons included, depth first in child order; other leaf
     * views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun firstRunPicksALanguageThenShowsHome() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toLanguages = next(splash)
        assertEquals(LanguageSelectActivity::class.java.name, toLanguages.component!!.className)

        val languages = start(LanguageSelectActivity::class.java, toLanguages)
        val list = languages.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Rows get view holders only during layout, so a layout 4000 pixels tall binds them all. A
        // row left unbound gives null, and the !! below fails.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val french = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { texts(it).contains("Français") }
        french.performClick()
        languages.findViewById<View>(R.id.btn_back)!!.performClick()
        // The preference stores francais, not the tapped label Français.
        assertEquals("francais", prefs.getLang())
        val toMain = shadowOf(languages).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)

        val main = start(MainActivity::class.java, toMain)
        assertEquals("fr", main.resources.configuration.locales[0].language)
        val shown = texts(main.binding.root)
        assertTrue(shown.toString(), shown.containsAll(listOf("Calculator", "Unit converter", "Currency", "Tip", "Loan", "Discount", "Date")))
    }

    @Test
    fun laterRunGoesStraightHomeInTheSavedLanguage() {
        prefs.saveLangEnter(false)
        prefs.saveLang("Deutsch")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("de", splash.resources.configuration.locales[0].language)
        val toMain = next(splash)
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertEquals("de", start(MainActivity::class.java, toMain).resources.configuration.locales[0].language)
    }

    @Test
    fun tenAdClicksInADayTurnAdsOffUntilTheDayIsOver() {
        val app = RuntimeEnvironment.getApplication()
        // AdManager keeps the preferences of the first app a test JVM starts; the count is read there.
        val counter = AdManager.preferenceUtil.apply { setClickCount(0) }
        repeat(11) { AdManager.recordClick(app) }
        // Eleven clicks leave the count at 10, so the count stops at the cap.
        assertEquals(10, counter.getClickCount())
        prefs.setClickCount(counter.getClickCount())
        prefs.setFirstTime(counter.getFirstTime())
        prefs.saveLangEnter(false)
        start(MainActivity::class.java, Intent(app, MainActivity::class.java))
        assertFalse(prefs.getIsLoadAd())

        // Moving the first click back by exactly TIME_MAX makes the elapsed time equal the limit.
        // The next start treats that as a new period: ads come back on and the count resets to 0.
        prefs.setFirstTime(System.currentTimeMillis() - prefs.TIME_MAX)
        start(MainActivity::class.java, Intent(app, MainActivity::class.java))
        assertTrue(prefs.getIsLoadAd())
        assertEquals(0, prefs.getClickCount())
    }
}
