package app.ads

import android.widget.FrameLayout
import calculator.currencyconverter.tipcalculator.unitconverter.free.LanguageSelectActivity
import app.ads2.AdManager
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Fills a native ad view (topic 0). The secondary constructor fixes topic and the argument types,
 * so the casts in run() hold when it is used.
 */
internal class DeferredTask(private val first: Any, private val second: Any, private val flag: Boolean, private val extra: Any, private val topic: Int) : Runnable {
    constructor(nativeAd: NativeAd, activity: LanguageSelectActivity, container: FrameLayout, flag: Boolean) : this(nativeAd, activity, flag, container, 0)

    override fun run() {
        when (topic){
            0 -> {
                second as LanguageSelectActivity
                extra as FrameLayout

                // The fourth argument is always false here; flag is passed through as the last
                // one.
                AdManager.populateNativeAdView(first as NativeAd, second, extra, false, flag)
            }
        }

    }

}
