package app.ads

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.o0_2
import androidx.fragment.app.t0_2
import androidx.fragment.app.z0_2
import calculator.currencyconverter.tipcalculator.unitconverter.free.LanguageSelectActivity
import app.ads2.AdManager
import com.google.android.gms.ads.nativead.NativeAd
import q.b_2

/**
 * One Runnable with two jobs chosen by topic: 0 fills a native ad view, any other value reads
 * fragment transition callbacks. The secondary constructors fix topic and the argument types, so
 * the casts in run() hold when they are used.
 */
internal class DeferredTask(private val first: Any, private val second: Any, private val flag: Boolean, private val extra: Any, private val topic: Int) : Runnable {
    constructor(nativeAd: NativeAd, activity: LanguageSelectActivity, container: FrameLayout, flag: Boolean) : this(nativeAd as Any,activity as Any, flag as Boolean, container as Any,0)
    constructor(inOperation: z0_2, outOperation: z0_2, isPop: Boolean, lastInViews: b_2) : this(inOperation as Any,outOperation as Any, isPop as Boolean, lastInViews as Any,1)

    override fun run() {
        when (topic){
            0 -> {
                second as LanguageSelectActivity
                extra as FrameLayout

                // The fourth argument is always false here; flag is passed through as the last
                // one.
                AdManager.populateNativeAdView(first as NativeAd, second, extra, false, flag)
            }
            else -> {
                val inFragment: Fragment = (first as z0_2).c
                val outFragment: Fragment = (second as z0_2).c
                val transitionImpl: t0_2 = o0_2.a
                // flag picks whose enter-transition callback is read: outFragment when true,
                // inFragment when false.
                if (flag) outFragment.getEnterTransitionCallback() else inFragment.getEnterTransitionCallback()
            }
        }

    }

}
