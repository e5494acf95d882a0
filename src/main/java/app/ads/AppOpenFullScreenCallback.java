/*
 * Tracks the app-open ad's full-screen lifecycle in the shared AdManager.isAdShowing flag. The
 * flag is set true when the ad shows and false when it is dismissed or fails to show, and
 * dismissal also finishes the owning WelcomeActivity.
 */
package app.ads;

import app.ads2.AdManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final WelcomeAdLoadCallback owner;

    public AppOpenFullScreenCallback(WelcomeAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdManager.isAdShowing = false;
        // Only dismissal closes the welcome screen. A show failure just resets the flag and leaves
        // the activity open.
        owner.activity.finish();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AdManager.isAdShowing = false;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AdManager.isAdShowing = true;
    }
}
