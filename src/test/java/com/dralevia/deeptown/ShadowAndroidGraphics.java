package com.dralevia.deeptown;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GPU is a device that Robolectric does not have: libGDX's one EGL check answers that OpenGL
 * ES 2.0 is there, so AndroidLauncher runs through its setup. Nothing renders.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
