/*
 * Serves the splash screen in two roles. As the remote-config completion listener, it copies
 * Firebase Remote Config values into AdManager's static switches and then calls
 * loadAdsAndNavigate. As the native-ad callback, it stores or clears the shared AdManager.nativeAd
 * and either finishes the splash or launches the next screen. Both native paths branch on
 * isSplashAdEnabled, which onComplete assigns.
 */
package app.ads;

import android.util.Log;

import app.ads2.AdManager;
import app.callbacks.AdCallback;
import calculator.currencyconverter.tipcalculator.unitconverter.free.LanguageSelectActivity;
import calculator.currencyconverter.tipcalculator.unitconverter.free.SplashActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class SplashAdCallback implements OnCompleteListener<Boolean>, AdCallback {
    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // An ad that arrives while the splash is finishing, destroyed or being recreated is
        // destroyed at once instead of being stored in the static field.
        if (activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations()) {
            nativeAd.destroy();
            return;
        }
        // Only one native ad is kept: the previous one is destroyed before it is replaced.
        if (AdManager.nativeAd != null) {
            AdManager.nativeAd.destroy();
        }
        AdManager.nativeAd = nativeAd;
        activity.nativeLoaded = true;
        // With AdManager.isSplashAdEnabled set, the splash only finishes itself once
        // LanguageSelectActivity or the ads AdActivity is on top. Otherwise it launches the next
        // screen directly.
        if (AdManager.isSplashAdEnabled) {
            String topActivityName = SplashActivity.getTopActivityName(activity);
            if (topActivityName.equals(LanguageSelectActivity.class.getName()) || "com.google.android.gms.ads.AdActivity".equals(topActivityName)) {
                // Subscribers on the default EventBus receive a raw HashMap whose "name" entry is
                // "language", posted just before the splash finishes.
                HashMap map = new HashMap<>();
                map.put("name", "language");
                EventBus.getDefault().post(map);
                activity.finish();
            }
        } else {
            SplashActivity.launchNextScreen(activity);
        }
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            // On success, the three plain flags follow the remote booleans, while the two big-card
            // flags are drawn at random from the remote numbers.
            AdManager.isRemoteConfigLoaded = true;
            // Each remote-config key switches one ad place on or off.
            AdManager.isBannerEnabled = FirebaseRemoteConfig.getInstance().getBoolean("bannerIsShow");
            AdManager.isInnerInterstitialEnabled = FirebaseRemoteConfig.getInstance().getBoolean("innerCp");
            AdManager.isSplashAdEnabled = FirebaseRemoteConfig.getInstance().getBoolean("splashIsShow");
            long isShowBigCard = FirebaseRemoteConfig.getInstance().getLong("isShowBigCard");
            if (isShowBigCard == 0) {
                AdManager.isLanguageBigCardEnabled = false;
            } else {
                // Math.random()*10+1, truncated, gives a whole number from 1 to 10, so the remote
                // value works as a chance out of ten. A value of 3 enables the card on draws 1 to
                // 3, about 30% of launches; 10 or more always enables it, and negatives never do.
                AdManager.isLanguageBigCardEnabled = ((int) ((Math.random() * 10.0d) + 1.0d)) <= isShowBigCard;
            }
            long homeIsShowBigCard = FirebaseRemoteConfig.getInstance().getLong("homeIsShowBigCard");
            if (homeIsShowBigCard == 0) {
                AdManager.isHomeBigCardEnabled = false;
            } else {
                AdManager.isHomeBigCardEnabled = ((int) ((Math.random() * 10.0d) + 1.0d)) <= homeIsShowBigCard;
            }
            activity.loadAdsAndNavigate();
            return;
        }
        // On fetch failure, every ad place set here is switched on and the install is marked
        // non-organic. isHomeBigCardEnabled and isRemoteConfigLoaded keep whatever values they
        // already had.
        AdManager.isBannerEnabled = true;
        AdManager.isInnerInterstitialEnabled = true;
        AdManager.isLanguageBigCardEnabled = true;
        AdManager.isSplashAdEnabled = true;
        AdManager.isOrganicInstall = false;
        activity.loadAdsAndNavigate();
    }

    @Override
    public void onAdClicked() {
        activity.logEvent("language_ad_click");
        Log.e("埋点测试----", "language_ad_click");
    }

    @Override
    public void onAdFailedToLoad() {
        // Destroys and clears the shared ad, then navigates the same way as a load does.
        if (AdManager.nativeAd != null) {
            AdManager.nativeAd.destroy();
        }
        AdManager.nativeAd = null;
        // nativeLoaded is set even on failure, marking the native step as finished rather than
        // successful.
        activity.nativeLoaded = true;
        if (AdManager.isSplashAdEnabled) {
            String topActivityName = SplashActivity.getTopActivityName(activity);
            if (topActivityName.equals(LanguageSelectActivity.class.getName()) || "com.google.android.gms.ads.AdActivity".equals(topActivityName)) {
                HashMap map = new HashMap<>();
                map.put("name", "language");
                EventBus.getDefault().post(map);
                activity.finish();
            }
        } else {
            SplashActivity.launchNextScreen(activity);
        }
    }

}
