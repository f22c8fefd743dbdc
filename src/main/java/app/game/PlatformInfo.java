/*
 * Sets a platform tag from the screen size given at construction; both size branches assign the
 * same tag.
 */
package app.game;

public class PlatformInfo {
    public String platform;

    public PlatformInfo(int width, int height) {
        if (Math.min(width, height) > 1000) {
            this.platform = "android_mid";
        } else {
            this.platform = "android_mid";
        }
    }
}
