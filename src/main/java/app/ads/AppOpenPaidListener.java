/*
 * Logs each paid event of an app-open ad to Firebase Analytics and batches small amounts in a
 * stored running total. Once the total reaches 0.01, a separate summary event carries the sum and
 * the stored total is reset to zero.
 */
package app.ads;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import android.os.Bundle;

import calculator.currencyconverter.tipcalculator.unitconverter.free.WelcomeActivity;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Same revenue batching as the splash interstitial, but the running total lives in
 * activity.preferenceUtil.
 */
public final class AppOpenPaidListener implements OnPaidEventListener {
    public final WelcomeAdLoadCallback parentCallback;
    public final AppOpenAd appOpenAd;

    public AppOpenPaidListener(WelcomeAdLoadCallback parentCallback, AppOpenAd appOpenAd) {
        this.parentCallback = parentCallback;
        this.appOpenAd = appOpenAd;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        WelcomeActivity activity = parentCallback.activity;
        float adAmount = activity.preferenceUtil.getAdAmount();
        // Value micros are millionths of the currency unit, so 25000 micros give 0.025.
        double revenue = value.getValueMicros() / 1E06;
        double newTotal = adAmount + revenue;
        Bundle bundle = new Bundle();
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");
        bundle.putString("precisionType", "" + value.getPrecisionType());
        bundle.putString("adNetwork", appOpenAd.getResponseInfo().getMediationAdapterClassName());
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(activity);
        // The per-event log uses the same ad_sumInter event name as the interstitial listener, so
        // both ad types report under one name.
        instance.logEvent(activity.getResources().getString(R.string.ad_sumInter), bundle);

        // Example: a stored 0.004 plus 0.003 gives 0.007, which is saved and carried forward. A
        // further 0.005 makes 0.012, which is logged as ad_revenue_sum and the total reset to 0.
        if (newTotal >= 0.01) {
            Bundle bundle2 = new Bundle();
            bundle2.putDouble("value", newTotal);
            bundle2.putString("currency", "USD");
            instance.logEvent(activity.getResources().getString(R.string.ad_revenue_sum), bundle2);
            activity.preferenceUtil.saveAdAmount(0f);
        } else {
            activity.preferenceUtil.saveAdAmount((float) newTotal);
        }
    }
}
