/* Stand-in for the Google Mobile Ads SDK (the served versions lack this API): a banner size */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 tall here; the SDK derives the height from the screen.
        return new AdSize(width, 50);
    }
}
