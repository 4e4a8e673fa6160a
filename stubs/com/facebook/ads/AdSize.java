// Stand-in for the ad service (its SDK needs the ad network's servers): shows no ads.
package com.facebook.ads;

public enum AdSize {
    /**
     * Only the 50-high banner is offered, while the SDK has more sizes.
     */
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
