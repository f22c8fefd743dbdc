// Stand-in for AppLovin's animation settings (com.applovin.impl.sdk): the setting names the code
// reads.
package com.applovin.impl.sdk;

public enum AnimationSetting {
    FADE_IN_DURATION_MILLIS
}
