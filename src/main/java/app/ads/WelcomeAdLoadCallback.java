/*
 * Load callback for the app-open ad on the welcome screen. On load it clears the AdManager loading
 * flag, shows the ad at once and attaches the full-screen and paid-event listeners. On failure it
 * resets both flags and finishes the WelcomeActivity.
 */
package app.ads;

import android.util.Log;

import app.ads2.AdManager;
import calculator.currencyconverter.tipcalculator.unitconverter.free.WelcomeActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class WelcomeAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final WelcomeActivity activity;

    public WelcomeAdLoadCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        Log.e("openad----", "onAdLoaded");
        // isAppOpenAdLoading is cleared on both load and failure.
        AdManager.isAppOpenAdLoading = false;
        ad.show(activity);
        ad.setFullScreenContentCallback(new AppOpenFullScreenCallback(WelcomeAdLoadCallback.this));
        AppOpenPaidListener listener = new AppOpenPaidListener(WelcomeAdLoadCallback.this, ad);
        ad.setOnPaidEventListener(listener);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("openad----", "onAdFailedToLoad");
        AdManager.isAppOpenAdLoading = false;
        AdManager.isAdShowing = false;
        // AppOpenFullScreenCallback also finishes the activity on dismissal, so the welcome screen
        // closes whether or not an ad appears.
        activity.finish();
    }
}
