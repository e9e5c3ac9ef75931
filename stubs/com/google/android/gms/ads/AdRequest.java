// Stand-in for the ad service (Google Mobile Ads), which is not served here and is not rebuilt:
// the request that the screens build for AdView.loadAd, with only the members that they call.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /** No ads are served, so test devices change nothing. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
