// Stand-in for Chartboost (com.chartboost.sdk), which no registry here serves as a usable jar.
// There is no ad network here: starting with the host activity does nothing and setting the
// data-use consent does nothing.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;

public final class Chartboost {
    private Chartboost() {
    }

    /**
     * The SDK's start with the host activity, under the name the game calls it by.
     */
    public static void a(Activity activity) {
    }

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
    }

    public enum CBPIDataUseConsent {
        NO_BEHAVIORAL, YES_BEHAVIORAL
    }
}
