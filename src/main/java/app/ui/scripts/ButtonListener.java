/*
 * Click handler that, after ClickListener's own handling, asks its DiscoveryPanelScript to show
 * the previous page, with no sound played.
 */
package app.ui.scripts;

class ButtonListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final DiscoveryPanelScript screen;

    ButtonListener(DiscoveryPanelScript screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        this.screen.showPreviousPage();
    }
}
