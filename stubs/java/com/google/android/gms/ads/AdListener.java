// Stand-in for the ad SDK's AdListener (play-services-ads, which no registry here serves): the
// callbacks that the app overrides.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
