/*
 * Handles the building panel's down button: a press dispatches ELEVATOR_BUTTON_PRESSED with -1,
 * and the release fires ELEVATOR_BUTTON_STOP.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ElevatorDownListener extends ClickListener {
                final BuildingElevatorPanel panel;

                ElevatorDownListener(BuildingElevatorPanel buildingElevatorPanel) {
                    panel = buildingElevatorPanel;
                }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (panel.playScreen == null) panel.playScreen = panel.game.getPlayScreen();
        EventBus.dispatch("ELEVATOR_BUTTON_PRESSED", -1);
        // Returning true claims the touch, which lets touchUp receive the release and send the
        // stop event.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        EventBus.fire("ELEVATOR_BUTTON_STOP");
    }
}
