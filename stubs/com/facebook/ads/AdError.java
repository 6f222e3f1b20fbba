// Stand-in for the ad network's SDK, which no registry serves: only the members MainActivity calls.
package com.facebook.ads;

/**
 * Why an ad did not load.
 */
public class AdError {

    private final String mErrorMessage;

    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
