// Stand-in for Crashlytics (com.crashlytics.android), which no registry here serves as a usable
// jar. There is no crash service here: it records nothing.
package com.crashlytics.android;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
    }
}
