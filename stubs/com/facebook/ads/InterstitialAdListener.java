// Stand-in for the ad network's SDK, which no registry serves: only the members MainActivity calls.
package com.facebook.ads;

/**
 * Callbacks of a full-screen ad.
 */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
