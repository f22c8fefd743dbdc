/*
 * Hides the reader panel's infoText on click; ShowPanelListener makes it visible again.
 */
package app.ui.dialog;

class HidePanelListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final WinterTaleReader panel;

    HidePanelListener(WinterTaleReader panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        panel.infoText.setVisible(false);
    }
}
