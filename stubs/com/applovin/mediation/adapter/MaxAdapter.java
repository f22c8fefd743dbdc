// Stand-in for AppLovin MAX's mediation adapter (com.applovin.mediation.adapter), which no
// registry here serves as a usable jar.
package com.applovin.mediation.adapter;

public interface MaxAdapter {
}
