/*
 * Launch screen that uses counters stored through PreferenceUtil to decide whether an app-open ad
 * may load, then starts that load. onCreate records the decision with saveIsLoadAd and either
 * finishes at once or requests an AppOpenAd whose result goes to WelcomeAdLoadCallback. The back
 * key is swallowed while the screen is shown.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free;

import app.ads2.AdManager;

import app.ads.WelcomeAdLoadCallback;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class WelcomeActivity extends AppCompatActivity {
    public PreferenceUtil preferenceUtil;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_welcome);
        this.preferenceUtil = new PreferenceUtil(this);
        int clickCount = this.preferenceUtil.getClickCount();
        long mClickTimeFirst = this.preferenceUtil.getFirstTime();
        long mClickTimeStart = System.currentTimeMillis();
        int mClickMaxCount = this.preferenceUtil.getMAX_COUNT();

        // too many clicks within the time limit: close without loading an ad
        if (clickCount >= mClickMaxCount) {
            // Example: with a maximum of 3, a stored count of 3 and a first time 20000 ms before
            // now, a limit of 60000 puts the clicks inside the window, so the activity finishes
            // with no ad.
            boolean isInTimeClick = mClickTimeStart - mClickTimeFirst < this.preferenceUtil.getTIME_MAX();
            if (isInTimeClick) {
                this.preferenceUtil.saveIsLoadAd(false);
                this.finish();
                return;
            }
            // Once the window has passed, the count and first time are reset to 0 so counting
            // starts over, and the load goes ahead.
            this.preferenceUtil.saveIsLoadAd(true);
            this.preferenceUtil.setClickCount(0);
            this.preferenceUtil.setFirstTime(0L);
        } else {
            this.preferenceUtil.saveIsLoadAd(true);
        }

        // The flag is raised before the load request starts.
        AdManager.isAppOpenAdLoading = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(this, getResources().getString(R.string.ad_open), request, 1, new WelcomeAdLoadCallback(this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning false without calling super skips the activity's default back handling while
        // the ad loads.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
