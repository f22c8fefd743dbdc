/*
 * Runnable that, when run, stores "1.0" under the renderer's "holeAlpha" property.
 */
package app.render;

class HoleAlphaTask implements Runnable {
    final SkyBackdrop screen;

    HoleAlphaTask(SkyBackdrop screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.renderer.gameScreen.properties.put("holeAlpha", "1.0");
    }
}
