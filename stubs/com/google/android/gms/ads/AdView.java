// Stand-in for the ad service (Google Mobile Ads), which is not served here and is not rebuilt:
// a plain View that a layout can hold and that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows nothing: the banner takes no room. */
    public void loadAd(AdRequest adRequest) {
        setVisibility(GONE);
    }
}
