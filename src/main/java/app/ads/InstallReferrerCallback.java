/*
 * Runs when the ads SDK finishes initializing and decides how the splash proceeds. When ads are
 * allowed and no referrer outcome is stored (gy 0), it drives a new ReferrerClient through the
 * install referrer setup itself. That setup checks the client state, resolves the store's referrer
 * service, checks the store version and binds. Each failure is reported to an AdLoadCallback with
 * a response code. A stored gy of 1 loads ads directly, any other value fetches remote config, and
 * with ads disallowed a CallbackRunnable runs on a new thread.
 */
package app.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import app.ads2.AdManager;

import calculator.currencyconverter.tipcalculator.unitconverter.free.SplashActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;

import com.android.installreferrer.commons.InstallReferrerCommons;
import referrer.ReferrerClient;
import referrer.ReferrerServiceConnection;
import tasks.CallbackRunnable;

public final class InstallReferrerCallback implements OnInitializationCompleteListener {
    public final SplashActivity activity;
    public InstallReferrerCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        if (activity.preferences.getIsLoadAd()) {
            int gy = activity.preferences.getGy();
            if (gy==0){
                // The client is kept on the activity, where AdLoadCallback later reads the
                // referrer details and closes it.
                activity.referrerClient = new ReferrerClient(activity);
                AdLoadCallback callback = new AdLoadCallback(activity);
                ReferrerClient helper = activity.referrerClient;
                // Only state 2 with both a service and a connection counts as connected; code 0 is
                // then reported at once.
                boolean isReady = helper.state == 2 && helper.service != null && helper.connection != null;

                if (isReady) {
                    InstallReferrerCommons.logVerbose("InstallReferrerClient", "Service connection is valid. No need to re-initialize.");
                    callback.onReferrerResult(0);
                    return;
                }

                int state = helper.state;
                // States 1 and 3 both report code 3, which AdLoadCallback handles like any other
                // failure.
                if (state == 1) {
                    InstallReferrerCommons.logWarn("InstallReferrerClient", "Client is already in the process of connecting to the service.");
                    callback.onReferrerResult(3);
                    return;
                }

                if (state == 3) {
                    InstallReferrerCommons.logWarn("InstallReferrerClient", "Client was already closed and can't be reused. Please create another instance.");
                    callback.onReferrerResult(3);
                    return;
                }

                InstallReferrerCommons.logVerbose("InstallReferrerClient", "Starting install referrer service setup.");

                Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));

                // Resolving the explicit intent first shows whether the referrer service exists on
                // this device before any bind is tried.
                List<android.content.pm.ResolveInfo> services = helper.context.getPackageManager().queryIntentServices(intent, 0);
                boolean hasService = services != null && !services.isEmpty();

                if (!hasService || services.get(0).serviceInfo == null) {
                    // Each failure path from here on resets helper.state to 0 before reporting its
                    // code.
                    helper.state = 0;
                    InstallReferrerCommons.logVerbose("InstallReferrerClient", "Install Referrer service unavailable on device.");
                    callback.onReferrerResult(2);
                    return;
                }

                ServiceInfo info = services.get(0).serviceInfo;
                String pkg = info.packageName;
                String cls = info.name;
                // Only a service belonging to com.android.vending and having a class name is
                // accepted.
                boolean rightPackage = pkg != null && "com.android.vending".equals(pkg) && cls != null;

                if (!rightPackage) {
                    InstallReferrerCommons.logWarn("InstallReferrerClient", "Play Store missing or incompatible. Version 8.3.73 or later required.");
                    helper.state = 0;
                    callback.onReferrerResult(2);
                    return;
                }

                boolean compatible = false;
                try {
                    // A missing package leaves compatible false and reports 2.
                    PackageInfo psInfo = helper.context.getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_META_DATA);
                    // An installed store with a lower versionCode reports code 2 with the same
                    // warning as a wrong package.
                    compatible = psInfo.versionCode >= 80837300;
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                if (!compatible) {
                    InstallReferrerCommons.logWarn("InstallReferrerClient", "Play Store missing or incompatible. Version 8.3.73 or later required.");
                    helper.state = 0;
                    callback.onReferrerResult(2);
                    return;
                }

                // Binds with a copy of the query intent.
                Intent bindIntent = new Intent(intent);
                // The callback goes to the connection, because a successful bind reports nothing
                // in this method.
                helper.connection = new ReferrerServiceConnection(helper, callback);
                boolean bound;
                try {
                    // A refused bind returns false and is reported as code 1, while a
                    // SecurityException is reported as code 4.
                    bound = helper.context.bindService(bindIntent, helper.connection, Context.BIND_AUTO_CREATE);
                } catch (SecurityException e) {
                    InstallReferrerCommons.logWarn("InstallReferrerClient", "No permission to connect to service.");
                    helper.state = 0;
                    callback.onReferrerResult(4);
                    return;
                }

                if (bound) {
                    InstallReferrerCommons.logVerbose("InstallReferrerClient", "Service was bonded successfully.");
                } else {
                    InstallReferrerCommons.logWarn("InstallReferrerClient", "Connection to service is blocked.");
                    helper.state = 0;
                    callback.onReferrerResult(1);
                }
            }else if (gy==1){
                // gy 1 repeats the organic-referrer settings of AdLoadCallback without contacting
                // the referrer service.
                AdManager.isSplashAdEnabled = true;
                AdManager.isBannerEnabled = true;
                AdManager.isOrganicInstall = true;
                activity.loadAdsAndNavigate();
            }else {SplashActivity.fetchRemoteConfig(activity);}

        } else {
            // With isLoadAd false, the referrer and ad steps are skipped and a CallbackRunnable
            // built with this listener and 1 runs on its own thread.
            new Thread(new CallbackRunnable(this, 1)).start();
        }
    }
}
