// Stand-in for the ad network's SDK, which no registry serves: only the members MainActivity calls.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad that serves nothing: every load reports onError to its listener, so show() is
 * never reached from onAdLoaded.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfigBuilder buildLoadAdConfig() {
        return new LoadAdConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        if (config.mListener != null) {
            config.mListener.onError(this, new AdError("No ad is served: this build has no ad network."));
        }
    }

    public void show() {
    }

    public void destroy() {
    }

    public static class LoadAdConfig {
        final InterstitialAdListener mListener;

        LoadAdConfig(InterstitialAdListener listener) {
            mListener = listener;
        }
    }

    public static class LoadAdConfigBuilder {
        private InterstitialAdListener mListener;

        public LoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            mListener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(mListener);
        }
    }
}
