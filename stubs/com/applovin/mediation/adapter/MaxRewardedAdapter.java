// Stand-in for AppLovin MAX's rewarded adapter (com.applovin.mediation.adapter).
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

/**
 * Only showing here; AppLovin MAX's interface also declares loadRewardedAd.
 */
public interface MaxRewardedAdapter extends MaxAdapter {
    void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener);
}
