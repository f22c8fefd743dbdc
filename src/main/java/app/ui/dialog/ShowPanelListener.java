/*
 * Makes the reader panel's infoText visible on click; HidePanelListener hides it again.
 */
package app.ui.dialog;

class ShowPanelListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final WinterTaleReader panel;

    ShowPanelListener(WinterTaleReader panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        panel.infoText.setVisible(true);
    }
}
