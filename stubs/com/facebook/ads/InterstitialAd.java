// Stand-in for the ad service (its SDK needs the ad network's servers): shows no ads.
// loadAd reports a load (or, once a test sets noFill, an error) and show reports an ad that closes
// at once, each posted to the main looper, never inside the call.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Only a test sets this, to have loads fail as with no ad to fill them. */
    public static boolean noFill;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Ignores both arguments.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !noFill;
                if (listener != null && noFill) listener.onError(InterstitialAd.this, new AdError());
                else if (listener != null) listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                // Displayed and dismissed arrive together, and onAdClicked and onLoggingImpression
                // are never called, whereas the SDK reports them for a real ad.
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
