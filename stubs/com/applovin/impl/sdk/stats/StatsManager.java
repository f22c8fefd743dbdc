// Stand-in for AppLovin's stats manager (com.applovin.impl.sdk.stats). There is no stats service
// here: it records nothing.
package com.applovin.impl.sdk.stats;

public class StatsManager {
    public void track(StatKey key) {
    }
}
