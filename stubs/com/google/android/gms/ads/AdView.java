/* Stand-in for the Google Mobile Ads SDK (the served versions lack this API): a banner view whose load ends with no fill */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) { super(context); }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public ResponseInfo getResponseInfo() { return null; }
    public void setOnPaidEventListener(OnPaidEventListener listener) {}
    public void destroy() {}

    /**
     * Always fails with no fill on the main looper; the SDK requests an ad and may load one.
     */
    public void loadAd(AdRequest request) {
        MobileAds.noFill(() -> { if (adListener != null) adListener.onAdFailedToLoad(MobileAds.noFillError()); });
    }
}
