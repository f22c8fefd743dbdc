// Stand-in for AppLovin's on/off settings (com.applovin.impl.sdk): the setting names the code
// reads.
package com.applovin.impl.sdk;

public enum BooleanSetting {
    MEDIATION_TIMEOUT_SCHEDULE_FLAG
}
