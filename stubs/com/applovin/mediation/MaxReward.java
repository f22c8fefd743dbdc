// Stand-in for AppLovin MAX's reward (com.applovin.mediation): the code only hands it on.
package com.applovin.mediation;

public interface MaxReward {
}
