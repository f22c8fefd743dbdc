// Stand-in for AppLovin MAX's ad listener (com.applovin.mediation): the callbacks the code makes.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdFailed(MaxAd ad, int errorCode, String message);
}
