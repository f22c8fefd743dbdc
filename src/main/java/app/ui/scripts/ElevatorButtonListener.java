/*
 * Sends ELEVATOR_BUTTON_PRESSED with the value 1 when the button is pressed, and fires
 * ELEVATOR_BUTTON_STOP on release.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ElevatorButtonListener extends ClickListener {

    final SpaceElevatorPanel panel;

    ElevatorButtonListener(SpaceElevatorPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        EventBus.dispatch("ELEVATOR_BUTTON_PRESSED", 1);
        // Returning true keeps the touch, so touchUp is delivered to this listener.
        return true;
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        EventBus.fire("ELEVATOR_BUTTON_STOP");
    }
}
