// Stand-in for AppLovin MAX's interstitial adapter (com.applovin.mediation.adapter).
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

/**
 * Only showing here; AppLovin MAX's interface also declares loadInterstitialAd.
 */
public interface MaxInterstitialAdapter extends MaxAdapter {
    void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener);
}
