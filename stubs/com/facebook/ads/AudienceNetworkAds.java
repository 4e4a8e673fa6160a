// Stand-in for the ad service (its SDK needs the ad network's servers): shows no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Does nothing here, whereas the SDK initializes itself.
     */
    public static void initialize(Context context) {
    }
}
