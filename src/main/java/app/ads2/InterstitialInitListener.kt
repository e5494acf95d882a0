/*
 * Defers an interstitial load until the Mobile Ads SDK reports that initialization is complete. It
 * then issues a single default AdRequest for the stored ad unit and passes the outcome to the
 * stored load callback.
 */
package app.ads2

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialInitListener(
    val context: Context,
    val adUnitId: String,
    val callback: InterstitialAdLoadCallback
) : OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, adUnitId, adRequest, callback)
    }
}
