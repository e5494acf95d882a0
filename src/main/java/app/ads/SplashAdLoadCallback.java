/*
 * Load callback for the splash interstitial. On success it logs events, attaches the revenue
 * listener, publishes the ad in AdManager.interstitialAd and launches the next screen. On failure
 * it clears that field and launches the next screen anyway, so navigation proceeds either way.
 */
package app.ads;

import android.util.Log;

import app.ads2.AdManager;
import calculator.currencyconverter.tipcalculator.unitconverter.free.SplashActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class SplashAdLoadCallback extends InterstitialAdLoadCallback {
    public final SplashActivity activity;
    /**
     * When true, a second success event, splash_new_que_suc, is logged alongside splash_que_suc.
     */
    public final boolean logNewEvent;

    public SplashAdLoadCallback(SplashActivity activity, boolean logNewEvent) {
        this.activity = activity;
        this.logNewEvent = logNewEvent;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        Log.e("load----", "interstitialAd");
        activity.logEvent("splash_que_suc");
        if (logNewEvent) {
            activity.logEvent("splash_new_que_suc");
        }
        // The paid listener is attached before the ad is published, so revenue from any later show
        // of this ad is counted.
        ad.setOnPaidEventListener(new InterstitialPaidListener(SplashAdLoadCallback.this, ad));
        AdManager.interstitialAd = ad;
        SplashActivity.launchNextScreen(activity);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.e("load----", "失败");
        // Clearing the field drops any interstitial left over from an earlier load, so readers of
        // AdManager see no ad.
        AdManager.interstitialAd = null;
        SplashActivity.launchNextScreen(this.activity);
    }
}
