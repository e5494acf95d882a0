/* Stand-in for the Google Mobile Ads SDK (the served versions lack this API): video options */
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        /**
         * The flag is dropped here; the SDK keeps it.
         */
        public Builder setStartMuted(boolean muted) { return this; }
        public VideoOptions build() { return new VideoOptions(); }
    }
}
