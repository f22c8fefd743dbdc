/*
 * On click removes the reader panel from the stage through its removeFromStage method.
 */
package app.ui.dialog;

class RefreshClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

    final WinterTaleReader panel;

    RefreshClickListener(WinterTaleReader panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        panel.removeFromStage();
    }
}
