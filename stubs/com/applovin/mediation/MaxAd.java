// Stand-in for AppLovin MAX's ad (com.applovin.mediation), which no registry here serves as a
// usable jar.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();
}
