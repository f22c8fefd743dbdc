package app.ui.scripts;

class PlatformSwitchMap {
    static final int[] $MAP;

    static {
        // Ordinal lookup table for switches over the application type
        $MAP = new int[d.b.b.a_2.a_3.values().length];
        // Each constant is guarded separately, so a constant missing at runtime leaves only its
        // own slot at 0.
        try {
            PlatformSwitchMap.$MAP[d.b.b.a_2.a_3.iOS.ordinal()] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            PlatformSwitchMap.$MAP[d.b.b.a_2.a_3.Android.ordinal()] = 2;
        } catch (NoSuchFieldError noSuchFieldError2) {
        }
    }
}
