package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's AdRequest: a request for an ad, passed to AdView.loadAd.
 */
public class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
