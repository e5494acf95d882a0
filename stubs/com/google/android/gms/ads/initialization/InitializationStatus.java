/* Stand-in for the Google Mobile Ads SDK (the served versions lack this API): adapter states */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
