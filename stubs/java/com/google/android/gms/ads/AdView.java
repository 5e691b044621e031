// Stand-in for the ad SDK's banner AdView (play-services-ads, which no registry here serves): a
// view group that layouts hold and that shows no ad, so it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No ad is served, so the banner stays empty.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
