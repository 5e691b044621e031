// Stand-in for the ad SDK's AdRequest (play-services-ads, which no registry here serves): a request
// carries nothing, since the stand-in serves no ad.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
