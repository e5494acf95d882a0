/*
 * Sets the process up at startup and sends the user to the welcome screen whenever the app as a
 * whole returns to the foreground. onCreate starts Koin through initKoin, then loads the network,
 * app and repository modules into it, starts crash reporting and observes the process lifecycle.
 * The activity callbacks keep currentActivity pointing at the latest activity started while no ad
 * is showing. onMoveToForeground uses that activity both to decide whether to redirect and as the
 * launch context, with AdManager flags gating each step.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import app.ads2.AdManager
import app.di.AppModules
import di.NetworkModules
import di.RepositoryModules
import startup.AppInit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.tencent.bugly.crashreport.CrashReport

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

class Application : android.app.Application(), android.app.Application.ActivityLifecycleCallbacks,
    LifecycleObserver {

    var currentActivity: Activity? = null

    override fun onCreate() {
        // Must stay first: initKoin runs super.onCreate and startKoin, and loadKoinModules below
        // needs a started Koin context.
        initKoin()
        registerActivityLifecycleCallbacks(this)
        // Set after Koin starts; because it is lateinit, reading instance before this line runs
        // throws.
        instance = this
        val modules = arrayListOf(NetworkModules.module, AppModules.module, RepositoryModules.module)
        loadKoinModules(modules)
        CrashReport.initCrashReport(baseContext, "YOUR_BUGLY_APP_ID", false)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun initKoin() {
        // The framework onCreate is invoked from here, not from onCreate, so removing or
        // reordering the initKoin call would skip it.
        super.onCreate()
        startKoin {
            androidContext(this@Application)
        }
        AppInit.execute()
    }

    // Opens the welcome screen when the app comes back to the foreground, unless an ad is involved.
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        Log.e("应用监听---", "onMoveToForeground")
        if (currentActivity is SplashActivity
            || currentActivity is LanguageSelectActivity) {
            return
        }
        // Skipped while an interstitial is showing. LanguageSelectActivity sets that flag right after
        // showing its interstitial, so returning from that ad does not open the welcome screen.
        if (!AdManager.isInterstitialShowing &&
            !AdManager.isAdShowing &&
            !AdManager.isAppOpenAdLoading) {
            // Null until an activity has started with no ad showing; in that case nothing is
            // launched.
            currentActivity?.let { activity ->
                val intent = Intent(activity, WelcomeActivity::class.java)
                // NEW_TASK is required because startActivity is called on the Application, not on
                // an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                currentActivity?.overridePendingTransition(0, 0)
            }
        }
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {

    }

    override fun onActivityStarted(p0: Activity) {
        // While an ad is showing, started activities are not recorded, so currentActivity keeps
        // the previous screen.
        if (!AdManager.isAdShowing) {
            currentActivity = p0
        }
    }

    override fun onActivityResumed(p0: Activity) {
        Log.e("应用监听---", "onActivityResumed")
    }

    override fun onActivityPaused(p0: Activity) {
        Log.e("应用监听---", "onActivityPaused")
    }

    override fun onActivityStopped(p0: Activity) {
        Log.e("应用监听---", "onActivityStopped")
    }


    override fun onActivityDestroyed(p0: Activity) {
        Log.e("应用监听---", "onActivityDestroyed")
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
        Log.e("应用监听---", "onActivitySaveInstanceState")
    }

    companion object {
         lateinit var instance: Application
    }
}
