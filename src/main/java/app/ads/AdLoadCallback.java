/*
 * Decides where a splash screen goes from its install referrer and from the result of a native ad
 * load. onReferrerResult sends a referrer containing organic down the ad path, storing gy 1 and
 * setting the AdManager flags. Every other outcome stores gy 2 and calls fetchRemoteConfig, and
 * every path closes the activity's referrerClient. The ad callbacks keep at most one native ad in
 * AdManager.secondNativeAd and set the activity's nativeLoaded flag. They then either post a home
 * event and finish the splash or launch the next screen.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;

import app.ads2.AdManager;
import app.callbacks.AdCallback;

import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity;
import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import calculator.currencyconverter.tipcalculator.unitconverter.free.SplashActivity;

import com.google.android.gms.ads.nativead.NativeAd;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import referrer.ReferrerInfo;

public final class AdLoadCallback implements AdCallback {
    public final SplashActivity activity;

    public AdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Codes other than 0 come from InstallReferrerCallback's failed setup steps, and all of them
     * take the else branch: 1 for a blocked bind, 2 for a missing service or store, 3 for a client
     * already connecting or closed, and 4 for no permission.
     */
    public void onReferrerResult(int responseCode) {
        // Every path closes referrerClient, through finally or the else branch, so the client is
        // never reused.
        if (responseCode == 0) {
            try {
                ReferrerInfo details = activity.referrerClient.getReferrerDetails();
                Bundle bundle = (Bundle) details.bundle;
                // Bundle.getString gives null for a missing key, so isEmpty then throws and this
                // case lands in the catch branch, logged as buy2.
                String referrer = bundle.getString("install_referrer");

                if (!referrer.isEmpty()) {
                    Bundle eventParams = new Bundle();
                    eventParams.putString("content", referrer);
                    activity.analytics.logEvent("install_refer", eventParams);

                    // The match is a plain substring test, so a referrer such as
                    // utm_medium=organic takes the ad path.
                    if (referrer.contains("organic")) {
                        activity.logEvent(activity.getResources().getString(R.string.admob));

                        activity.logEvent("ziran");
                        // gy 1 is stored so that later launches, in InstallReferrerCallback, skip
                        // the referrer query and go straight to loading ads.
                        activity.preferences.setGy(1);
                        AdManager.isSplashAdEnabled = true;
                        AdManager.isBannerEnabled = true;
                        AdManager.isOrganicInstall = true;
                        activity.loadAdsAndNavigate();
                    } else {
                        activity.logEvent(activity.getResources().getString(R.string.remoad));
                        activity.logEvent("buy");
                        // gy 2 makes later launches call fetchRemoteConfig without querying the
                        // referrer again.
                        activity.preferences.setGy(2);
                        SplashActivity.fetchRemoteConfig(activity);
                    }
                } else {
                    activity.logEvent(activity.getResources().getString(R.string.remoad));
                    activity.logEvent("buy1");
                    activity.preferences.setGy(2);
                    SplashActivity.fetchRemoteConfig(activity);
                }
            } catch (Exception e) {
                activity.logEvent(activity.getResources().getString(R.string.remoad));
                activity.logEvent("buy2");
                activity.preferences.setGy(2);
                SplashActivity.fetchRemoteConfig(activity);
            } finally {
                activity.referrerClient.close();
            }
        } else {
            activity.logEvent(activity.getResources().getString(R.string.remoad));
            activity.logEvent("buy3");
            activity.preferences.setGy(2);
            SplashActivity.fetchRemoteConfig(activity);
            activity.referrerClient.close();
        }
    }

    @Override
    public void onAdFailedToLoad() {
        Log.e("home---", "error");
        // Any stored second ad is destroyed and dropped. The navigation that follows matches a
        // successful load.
        if (AdManager.secondNativeAd != null) {
            AdManager.secondNativeAd.destroy();
        }
        AdManager.secondNativeAd = null;
        activity.nativeLoaded = true;
        if (AdManager.isSplashAdEnabled) {
            String topActivity = SplashActivity.getTopActivityName(activity);
            // If the top activity is neither MainActivity nor the ads SDK's AdActivity, nothing is
            // posted and the splash stays open.
            if (topActivity.equals(MainActivity.class.getName()) || "com.google.android.gms.ads.AdActivity".equals(topActivity)) {
                Map<String, String> attrs = new HashMap<>();
                attrs.put("name", "home");
                EventBus.getDefault().post(attrs);
                activity.finish();
            }
        } else {
            SplashActivity.launchNextScreen(activity);
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Log.e("home---", "success");
        // A splash that is finishing, destroyed or being recreated gets no ad: the new ad is
        // destroyed at once, and neither secondNativeAd nor nativeLoaded changes.
        if (activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        // Destroying the previous ad before storing the new one keeps at most one native ad alive
        // in AdManager.
        if (AdManager.secondNativeAd != null) {
            AdManager.secondNativeAd.destroy();
        }
        AdManager.secondNativeAd = nativeAd;
        activity.nativeLoaded = true;
        // With isSplashAdEnabled set, this only finishes the splash; otherwise it launches the next
        // screen.
        if (AdManager.isSplashAdEnabled) {
            String topActivity = SplashActivity.getTopActivityName(activity);
            // The top-activity check here matches the failure path, and the home event goes to the
            // default EventBus.
            if (topActivity.equals(MainActivity.class.getName()) || "com.google.android.gms.ads.AdActivity".equals(topActivity)) {
                Map<String, String> attrs = new HashMap<>();
                attrs.put("name", "home");
                EventBus.getDefault().post(attrs);
                activity.finish();
            }
        } else {
            SplashActivity.launchNextScreen(activity);
        }
    }
}
