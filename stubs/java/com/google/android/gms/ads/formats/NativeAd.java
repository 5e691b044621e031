// Stand-in for the ad SDK's NativeAd (play-services-ads, which no registry here serves): the image
// asset type that the app reads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Uri getUri();

        public abstract Drawable getDrawable();
    }
}
