/*
 * Click handler for a SpaceElevatorPanel button: plays the button_click sound, then zooms the play
 * screen's camera in by a step of 0.2.
 */
package app.ui.scripts;

import app.core.EventBus;

class ZoomInClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final SpaceElevatorPanel owner;

    ZoomInClickListener(SpaceElevatorPanel owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sounds.play("button_click");
        owner.game.getPlayScreen().cameraController.zoomIn(0.2f);
    }

}
