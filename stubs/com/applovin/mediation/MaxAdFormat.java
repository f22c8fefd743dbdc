// Stand-in for AppLovin MAX's ad formats (com.applovin.mediation): the formats the code tells
// apart.
package com.applovin.mediation;

public enum MaxAdFormat {
    INTERSTITIAL,
    REWARDED
}
