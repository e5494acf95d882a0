package app.ads2

import android.content.Context
import app.callbacks.DismissCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Routes interstitial events to listener.
 */
class AdFullScreenCallback(val context: Context,
                           val listener: DismissCallback) : FullScreenContentCallback() {
    /**
     * The click is counted toward the click limit before the listener is told.
     */
    override fun onAdClicked() {
        AdManager.recordClick(context)
        listener.onCancel()
    }

    override fun onAdDismissedFullScreenContent() {
        listener.dismiss()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        // An ad that never shows is never dismissed either: the listener is told the same way.
        listener.dismiss()
    }

    override fun onAdShowedFullScreenContent() {}
}
