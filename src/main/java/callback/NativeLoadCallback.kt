/*
 * Turns the ad callback into two simpler methods. A loaded ad reports success with false and drops
 * the NativeAd. A failure passes false and no message, and clicks do nothing.
 */
package callback

import app.callbacks.AdCallback
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A native ad load told as success or failure.
 */
interface NativeLoadCallback : AdCallback {
    fun nativeLoadSuccess(isLoading: Boolean)
    fun nativeLoadFailure(ad: Boolean, error: String?)

    override fun onNativeAdLoaded(nativeAd: NativeAd) = nativeLoadSuccess(false)
    override fun onAdFailedToLoad() = nativeLoadFailure(false, null)
    override fun onAdClicked() {}
}
