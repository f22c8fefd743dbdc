/*
 * Click handler for a SpaceElevatorPanel button: plays the button_click sound, then zooms the play
 * screen's camera out with zoomOut, which takes no step argument.
 */
package app.ui.scripts;

import app.core.EventBus;

class ZoomOutClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final SpaceElevatorPanel owner;

    ZoomOutClickListener(SpaceElevatorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        owner.game.getPlayScreen().cameraController.zoomOut();
    }

}
