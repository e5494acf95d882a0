/*
 * Declares callbacks for native ad events: a click, a failed load, and a loaded NativeAd.
 */
package app.callbacks;

import com.google.android.gms.ads.nativead.NativeAd;

public interface AdCallback {
    void onAdClicked();
    void onAdFailedToLoad();
    void onNativeAdLoaded(NativeAd nativeAd);
}
