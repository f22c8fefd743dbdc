// Stand-in for AppLovin MAX's rewarded adapter listener (com.applovin.mediation.adapter.listeners):
// the code only hands it on.
package com.applovin.mediation.adapter.listeners;

public interface MaxRewardedAdapterListener {
}
