// Stand-in for AppLovin's adapter parameters (com.applovin.impl.mediation.ads): the code only
// holds and prints them.
package com.applovin.impl.mediation.ads;

public class AdAdapterParameters {
}
