/*
 * Logs each paid event of the splash interstitial through the SplashActivity's analytics instance
 * and accumulates revenue in activity.preferences. When the running total reaches 0.01, the sum is
 * logged as its own event and the stored total is reset.
 */
package app.ads;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.os.Bundle;

import calculator.currencyconverter.tipcalculator.unitconverter.free.SplashActivity;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialPaidListener implements OnPaidEventListener {
    public final SplashAdLoadCallback parentCallback;
    public final InterstitialAd interstitialAd;

    public InterstitialPaidListener(SplashAdLoadCallback parentCallback, InterstitialAd interstitialAd) {
        this.parentCallback = parentCallback;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        SplashActivity activity = parentCallback.activity;
        float adAmount = activity.preferences.getAdAmount();
        // getValueMicros is in millionths of the currency unit, so 1500 micros become 0.0015.
        double revenue = value.getValueMicros() / 1E06;
        double newTotal = adAmount + revenue;
        Bundle bundle = new Bundle();
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");
        bundle.putString("precisionType", "" + value.getPrecisionType());
        bundle.putString("adNetwork", interstitialAd.getResponseInfo().getMediationAdapterClassName());
        activity.analytics.logEvent(activity.getResources().getString(R.string.ad_sumInter), bundle);
        // With 0.0085 stored and 0.0015 revenue, newTotal is 0.01 and passes the >= test, so the
        // sum is logged and zero is saved. Anything below carries over as a float to the next
        // event.
        if (newTotal >= 0.01) {
            Bundle bundle2 = new Bundle();
            bundle2.putDouble("value", newTotal);
            bundle2.putString("currency", "USD");
            activity.analytics.logEvent(activity.getResources().getString(R.string.ad_revenue_sum), bundle2);
            activity.preferences.saveAdAmount(0f);
        } else {
            activity.preferences.saveAdAmount((float) newTotal);
        }
    }
}
