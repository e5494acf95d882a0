/*
 * Receives the result of loading an interstitial for MainActivity. On success it attaches a
 * revenue listener with id 1, stores the ad in AdManager.secondInterstitialAd and registers its
 * callbacks. On failure it sets that field to null.
 */
package app.ads

import android.util.Log
import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity
import app.ads2.AdManager
import app.ui.compat.ViewUtilsCompat
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

internal class InterstitialLoadCallback(private val activity: MainActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        Log.e("ying-----","true")
        interstitialAd.setOnPaidEventListener(AdRevenueListener(1, activity, interstitialAd))
        Log.e("广告加载-----", "程序内插屏成功")

        AdManager.secondInterstitialAd = interstitialAd

        // The callbacks are set after the ad is stored in secondInterstitialAd.
        AdManager.setInterstitialCallback(activity, interstitialAd, ViewUtilsCompat(7))
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.e("ying-----","fasle")
        AdManager.secondInterstitialAd = null
    }
}
