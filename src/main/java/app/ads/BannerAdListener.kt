package app.ads

import android.util.Log
import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity
import android.content.Context
import app.ads2.AdManager
import app.callbacks.AdCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * id 0 is the MainActivity banner, with second an AdView. For other ids first is an AdCallback and
 * second a Context, which may not be null when a click arrives.
 */
internal class BannerAdListener(private val id: Int,private val first: Any,private val second: Any?) :
    AdListener() {

    override fun onAdLoaded() {
        when (id) {
            0 -> {
                super.onAdLoaded()
                Log.e("banner---", "onAdLoaded")
                val activity = first as MainActivity
                // The view is added only after its first load (a refresh loads it again), so a
                // failed load leaves the container empty and AdManager.adView null.
                if ((second as AdView).parent == null) activity.binding.rightContainer.addView(second)
                AdManager.adView = second
                second.setOnPaidEventListener(AdRevenueListener(0, activity, second))
            }
            else -> {
                super.onAdLoaded()

            }
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (id) {
            0 -> {
                super.onAdFailedToLoad(loadAdError)
                Log.e("banner---", "onAdFailedToLoad")

                AdManager.adView = null
            }
            else -> {
                // For non-banner ids a load failure reaches the callback.
                super.onAdFailedToLoad(loadAdError)
                val callback = first as AdCallback
                callback.onAdFailedToLoad()
            }
        }

    }

    override fun onAdClicked() {
        when (id) {
            0 -> {
                super.onAdClicked()
                AdManager.recordClick(first as MainActivity)
            }
            else -> {
                super.onAdClicked()
                val callback = first as AdCallback
                // A click is counted first, then reported to the callback.
                AdManager.recordClick(second as Context)
                callback.onAdClicked()
            }
        }

    }
}
