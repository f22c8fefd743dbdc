// Stand-in for AppLovin's privacy settings (com.applovin.sdk), which no registry here serves as a
// usable jar. No AppLovin ad is ever served here, so setting the consent does nothing.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
