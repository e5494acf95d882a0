/*
 * For kind 1 it blocks its own thread for one second, then on the activity's UI thread sets
 * nativeLoaded and opens the next screen; any other kind does nothing.
 */
package tasks

import app.ads.InstallReferrerCallback
import calculator.currencyconverter.tipcalculator.unitconverter.free.SplashActivity

/**
 * Kind 1: with ads off the splash waits no ad; after the splash's moment it moves on to the next
 * screen on the main thread.
 */
class CallbackRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            val activity = (target as InstallReferrerCallback).activity
            Thread.sleep(1000)
            activity.runOnUiThread {
                activity.nativeLoaded = true
                SplashActivity.launchNextScreen(activity)
            }
        }
    }
}
