// Stand-in for Google Mobile Ads' ad request (com.google.android.gms.ads.AdRequest). It carries
// nothing, as no ad network is asked here.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
