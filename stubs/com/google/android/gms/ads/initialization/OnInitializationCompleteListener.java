/* Stand-in for the Google Mobile Ads SDK (the served versions lack this API): initialization listener */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
