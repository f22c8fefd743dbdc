// Stand-in for Tapjoy (com.tapjoy), which no registry here serves as a usable jar. There is no
// offer network here: setting the consent does nothing.
package com.tapjoy;

public final class Tapjoy {
    private Tapjoy() {
    }

    public static void setUserConsent(String value) {
    }
}
