/*
 * Maps each ApplicationType ordinal to a small case number: iOS maps to 1, Android maps to 2, and
 * every other type stays 0. Each store sits in its own try, so a missing enum constant just leaves
 * its slot at 0.
 */
package app.ui.scripts;

class PlatformSwitchMap {
    static final int[] $MAP;

    static {
        // Ordinal lookup table for switches over the application type
        $MAP = new int[com.badlogic.gdx.Application.ApplicationType.values().length];
        try {
            PlatformSwitchMap.$MAP[com.badlogic.gdx.Application.ApplicationType.iOS.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            PlatformSwitchMap.$MAP[com.badlogic.gdx.Application.ApplicationType.Android.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError2) {
        }
    }
}
