// Stand-in for the ad SDK's NativeAdOptions (play-services-ads, which no registry here serves): the
// app sets no option.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
