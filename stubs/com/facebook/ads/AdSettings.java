// Stand-in for the ad service (its SDK needs the ad network's servers): shows no ads.
package com.facebook.ads;

public class AdSettings {

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE,
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    /**
     * Ignores the mode, unlike the SDK, which applies it.
     */
    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
