/*
 * Logs the revenue of each paid ad impression to Firebase Analytics and keeps small amounts in
 * preferences until they reach one cent. The id given at construction picks the banner,
 * interstitial or native branch. Each branch converts the paid value to dollars, logs a
 * per-impression event with its precision type and mediation adapter, then adds the value to the
 * stored running total. When the total reaches 0.01 it is logged as a sum event and the stored
 * amount is reset to zero. onNativeAdLoaded passes a loaded native ad to its callback and attaches
 * a new listener with id 3, which uses the native branch.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil
import app.ads2.AdManager
import app.callbacks.AdCallback
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * id picks the role and the types of first and second. onPaidEvent: 0 banner (MainActivity,
 * AdView), 1 interstitial (MainActivity, InterstitialAd), others native (NativeAd, Context).
 */
internal class AdRevenueListener(private val id: Int,private val first: Any,private val second: Any) :
    OnPaidEventListener,
    NativeAd.OnNativeAdLoadedListener {


    /**
     * The three branches run the same steps and differ only in where they get analytics,
     * preferences and the adapter name.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (id) {
            0 -> {
                val activity = first as MainActivity
                val adView = second as AdView

                val adAmount = activity.preferenceUtil.getAdAmount()
                // valueMicros counts millionths of the currency unit, so dividing by 1000000.0
                // gives a Double in dollars; for example, 2500 micros gives 0.0025.
                val revenue = adValue.valueMicros / 1000000.0
                val newTotal = adAmount + revenue
                val bundleMax = Bundle()
                bundleMax.putDouble("value", revenue)
                bundleMax.putString("currency", "USD")
                bundleMax.putString("precisionType", adValue.precisionType.toString() + "")
                bundleMax.putString("adNetwork", adView.responseInfo!!.mediationAdapterClassName)
                activity.analytics?.logEvent(activity.resources.getString(R.string.ad_sumInter), bundleMax)

                // Example: a stored 0.004 plus 0.0025 gives 0.0065, which is below the threshold
                // and is saved. A later 0.005 then gives 0.0115, which is logged as the sum.
                if (newTotal >= 0.01) {
                    val bundle = Bundle()
                    bundle.putDouble("value", newTotal)
                    bundle.putString("currency", "USD")
                    activity.analytics?.logEvent(activity.resources.getString(R.string.ad_revenue_sum), bundle)
                    // After the sum is logged, the stored total is reset to zero so that the
                    // amount is not reported again.
                    activity.preferenceUtil.saveAdAmount(0f)
                } else {
                    // The total is stored as a Float, so the Double sum is narrowed each time it
                    // is saved.
                    activity.preferenceUtil.saveAdAmount(newTotal.toFloat())
                }
            }

            1 -> {
                val activity = first as MainActivity
                val ad = second as InterstitialAd
                val prefs = activity.preferenceUtil

                val adAmount = prefs.getAdAmount()
                val revenue = adValue.valueMicros / 1000000.0
                val newTotal = adAmount + revenue
                val bundleMax = Bundle()
                bundleMax.putDouble("value", revenue)
                bundleMax.putString("currency", "USD")
                bundleMax.putString("precisionType", adValue.precisionType.toString() + "")
                bundleMax.putString("adNetwork", ad.responseInfo.mediationAdapterClassName)
                activity.analytics?.logEvent(activity.resources.getString(R.string.ad_sumInter), bundleMax)

                if (newTotal >= 0.01) {
                    val bundle = Bundle()
                    bundle.putDouble("value", newTotal)
                    bundle.putString("currency", "USD")
                    activity.analytics?.logEvent(activity.resources.getString(R.string.ad_revenue_sum), bundle)
                    activity.preferenceUtil.saveAdAmount(0f)
                } else {
                    activity.preferenceUtil.saveAdAmount(newTotal.toFloat())
                }
            }

            else -> {
                val nativeAd = first as NativeAd
                val context = second as Context
                // The native branch has no MainActivity, so it reads preferences from AdManager
                // and gets analytics through FirebaseAnalytics.getInstance(context).
                val prefs: PreferenceUtil = AdManager.preferenceUtil

                val adAmount = prefs.getAdAmount()
                val revenue = adValue.valueMicros / 1000000.0
                val newTotal = adAmount + revenue
                val bundleMax = Bundle()
                bundleMax.putDouble("value", revenue)
                bundleMax.putString("currency", "USD")
                bundleMax.putString("precisionType", adValue.precisionType.toString() + "")
                // A safe call is used here, so a missing responseInfo puts a null adapter name in
                // the bundle.
                bundleMax.putString("adNetwork", nativeAd.responseInfo?.mediationAdapterClassName)
                val analytics = FirebaseAnalytics.getInstance(context)
                analytics.logEvent(context.resources.getString(R.string.ad_sumInter), bundleMax)

                if (newTotal >= 0.01) {
                    val bundle = Bundle()
                    bundle.putDouble("value", newTotal)
                    bundle.putString("currency", "USD")
                    analytics.logEvent(context.resources.getString(R.string.ad_revenue_sum), bundle)
                    prefs.saveAdAmount(0f)
                } else {
                    prefs.saveAdAmount(newTotal.toFloat())
                }
            }
        }



    }


    /**
     * In this role, first must be an AdCallback and second a Context.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val callback = first as AdCallback
        val context = second as Context
        callback.onNativeAdLoaded(nativeAd)
        // Id 3 falls into the else branch of onPaidEvent, so nativeAd and context match the casts
        // made there.
        nativeAd.setOnPaidEventListener(AdRevenueListener(3, nativeAd, context))
    }
}
