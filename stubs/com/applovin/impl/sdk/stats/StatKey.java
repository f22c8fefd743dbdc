// Stand-in for AppLovin's stat keys (com.applovin.impl.sdk.stats): the keys the code tracks.
package com.applovin.impl.sdk.stats;

public enum StatKey {
    FIRST_LOAD_INTERSTITIAL,
    FIRST_LOAD_REWARDED,
    FIRST_LOAD_OTHER,
    RELOAD_INTERSTITIAL,
    RELOAD_REWARDED,
    RELOAD_OTHER
}
