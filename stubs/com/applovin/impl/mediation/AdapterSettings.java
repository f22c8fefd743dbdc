// Stand-in for AppLovin's per-adapter settings (com.applovin.impl.mediation): the load timeout the
// code reads.
package com.applovin.impl.mediation;

public class AdapterSettings {
    private final long loadTimeoutMillis;

    public AdapterSettings(long loadTimeoutMillis) {
        this.loadTimeoutMillis = loadTimeoutMillis;
    }

    public long getLoadTimeoutMillis() {
        return loadTimeoutMillis;
    }
}
