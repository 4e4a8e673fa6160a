// Stand-in for the ad service (its SDK needs the ad network's servers): shows no ads.
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
