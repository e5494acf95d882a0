/* Stand-in for the Google Mobile Ads SDK (the served versions lack this API): which network served an ad */
package com.google.android.gms.ads;

public class ResponseInfo {
    /**
     * Always null here, unlike the SDK, which names the serving adapter.
     */
    public String getMediationAdapterClassName() { return null; }
}
