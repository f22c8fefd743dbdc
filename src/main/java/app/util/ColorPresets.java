/*
 * Shared RGBA colour constants built from 0..255 components divided by 255, plus a helper that
 * copies all four channels into an existing Color without allocating.
 */
package app.util;

import com.badlogic.gdx.graphics.Color;

public class ColorPresets {
    public static Color orange = new Color(1f,216f/255f,0f,1f);
    public static Color red = new Color(245f/255f,38f/255f,9f/255f,1f);
    public static Color cyan = new Color(34f/255f,213f/255f,243f/255f,1f);

    public static void copyColor(Color dest, Color source){
        dest.r = source.r;
        dest.g = source.g;
        dest.b = source.b;
        dest.a = source.a;
    }
}
