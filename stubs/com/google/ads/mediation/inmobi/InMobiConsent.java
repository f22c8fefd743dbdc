// Stand-in for the InMobi mediation adapter's consent (com.google.ads.mediation.inmobi), which no
// registry here serves as a usable jar. No InMobi ad is ever served here, so updating the consent
// does nothing.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public final class InMobiConsent {
    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consentObj) {
    }
}
