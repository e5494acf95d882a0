/*
 * Runs the launch sequence before the app's main screens. `setupViews` starts Mobile Ads with an
 * install-referrer callback. `fetchRemoteConfig` activates Remote Config with a 10-second minimum
 * fetch interval and reports completion to a splash callback. `loadAdsAndNavigate` loads the
 * splash interstitial and a native ad. `launchNextScreen` opens either language selection or the
 * main screen, passing `nativeLoaded` as the "nativeLoadComplete" extra, and finishes the splash
 * only in the cases it checks.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

import app.ads2.AdManager
import app.ads2.InterstitialInitListener
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.ads.AdLoadCallback
import app.ads.BaseLocalizedActivity
import app.ads.InstallReferrerCallback
import app.ads.SplashAdCallback
import app.ads.SplashAdLoadCallback
import referrer.ReferrerClient

/**
 * Splash activity that handles Firebase Remote Config and ads initialization
 */
open class SplashActivity : BaseLocalizedActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
        
        @JvmStatic
        fun fetchRemoteConfig(activity: SplashActivity) {
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(10).build()
            )
            // The completion listener is bound to the activity, so it is dropped if the activity
            // stops before the fetch ends. A separate `fetch()` with no listener is also issued.
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener(activity, SplashAdCallback(activity))
            FirebaseRemoteConfig.getInstance().fetch()
        }
        
        @JvmStatic
        fun launchNextScreen(activity: SplashActivity) {
            val showLanguageScreen = activity.preferences.getLangEnter()
            val extras = Bundle().apply {
                putBoolean("nativeLoadComplete", activity.nativeLoaded)
            }
            
            // If language selection is pending, the splash finishes only once the native ad has
            // loaded. On the main-screen path, it finishes at once when Remote Config is not
            // loaded, and otherwise also waits for the native ad.
            if (showLanguageScreen) {
                activity.startActivity(
                    Intent(activity, LanguageSelectActivity::class.java).putExtras(extras)
                )
                if (activity.nativeLoaded) {
                    activity.finish()
                }
            } else {
                activity.startActivity(
                    Intent(activity, MainActivity::class.java).putExtras(extras)
                )
                // With the remote config loaded, the splash stays until the native ad has loaded.
                // Otherwise it finishes immediately.
                if (AdManager.isRemoteConfigLoaded) {
                    if (activity.nativeLoaded) {
                        activity.finish()
                    }
                } else {
                    activity.finish()
                }
            }
        }
        
        @JvmStatic
        fun getTopActivityName(activity: SplashActivity): String {
            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // `getRunningTasks(1)` returns at most the current task. The splash class name is
            // returned when the list is empty or the task has no top activity.
            return if (activityManager.getRunningTasks(1).size > 0) {
                (activityManager.getRunningTasks(1)[0]).topActivity?.className
                    ?: SplashActivity::class.java.name
            } else {
                SplashActivity::class.java.name
            }
        }
    }

    @JvmField
    var referrerClient: ReferrerClient? = null
    @JvmField
    var nativeLoaded = false

    override fun onDestroy() {
        // Cancelling here closes the referrer connection of a destroyed activity.
        referrerClient?.cancel()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.flutter_connectivity_plus_listener
    }

    override fun setupViews() {
        MobileAds.initialize(this, InstallReferrerCallback(this))
    }

    override fun setupAds() {
    }

    fun loadAdsAndNavigate() {
        if (AdManager.isSplashAdEnabled) {
            // When true, the secondary splash ad id is used. `MainActivity` sets this tag to false
            // after showing a preloaded interstitial.
            val useSecondary = preferences.getSplashTag()
            val adId = if (useSecondary) {
                resources.getString(R.string.admob_global_banner)
            } else {
                resources.getString(R.string.admob_loadbanner)
            }
            
            Log.e("xinjieu =========", "" + useSecondary)
            MobileAds.initialize(this, InterstitialInitListener(this, adId, SplashAdLoadCallback(this, useSecondary)))
        }
        
        // With language selection pending, one native ad is loaded through the splash callback.
        // Otherwise a different native unit is loaded only if Remote Config has already loaded,
        // and with neither condition no native ad is requested.
        if (preferences.getLangEnter()) {
            AdManager.loadNativeAd(this, getString(R.string.admob_native_banner_with_skip), SplashAdCallback(this), false)
        } else if (AdManager.isRemoteConfigLoaded) {
            AdManager.loadNativeAd(this, getString(R.string.admob_native_banner_with_imd), AdLoadCallback(this), true)
        }
    }
}
