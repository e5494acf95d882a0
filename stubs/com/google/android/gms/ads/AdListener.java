/* Stand-in for the Google Mobile Ads SDK (the served versions lack this API): banner and native load events */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdClicked() {}
    public void onAdClosed() {}
    public void onAdOpened() {}
    public void onAdImpression() {}
}
