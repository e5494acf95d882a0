/*
 * Handles bind and unbind callbacks for the install referrer service by writing the owning
 * ReferrerClient's service and state fields directly. On connect it stores the service, sets state
 * 2 and reports 0 to the callback. On disconnect it clears the service, sets state 0, then uses
 * the callback's SplashActivity to log two events, call setGy(2) and fetch remote configuration.
 */
package referrer;

import calculator.currencyconverter.tipcalculator.unitconverter.free.R;
import app.ads.AdLoadCallback;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import calculator.currencyconverter.tipcalculator.unitconverter.free.SplashActivity;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import com.android.installreferrer.commons.InstallReferrerCommons;

public final class ReferrerServiceConnection implements ServiceConnection {
    public final ReferrerClient owner;
    public final AdLoadCallback callback;

    public ReferrerServiceConnection(ReferrerClient owner, AdLoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        InstallReferrerCommons.logVerbose("InstallReferrerClient", "Install Referrer service connected.");
        // The binder is converted through IGetInstallReferrerService.Stub.b and stored before
        // state becomes 2, so the service is in place when the callback runs.
        IGetInstallReferrerService service = IGetInstallReferrerService.Stub.b(binder);
        owner.service = service;
        owner.state = 2;
        callback.onReferrerResult(0);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        InstallReferrerCommons.logWarn("InstallReferrerClient", "Install Referrer service disconnected.");
        owner.service = null;
        owner.state = 0;
        // callback.activity must be non-null here, since its resources and preferences are used
        // directly.
        SplashActivity activity = callback.activity;
        activity.logEvent(activity.getResources().getString(R.string.remoad));
        activity.logEvent("buy4");
        activity.preferences.setGy(2);
        SplashActivity.fetchRemoteConfig(activity);
    }
}
