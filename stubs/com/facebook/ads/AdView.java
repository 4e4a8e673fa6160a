// Stand-in for the ad service (its SDK needs the ad network's servers): shows no ads.
// A plain view of the banner's height; loadAd shows nothing in it.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final int heightDp;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        heightDp = size.height;
    }

    /**
     * Loads nothing, so the view stays blank, unlike the SDK's banner.
     */
    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (heightDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
