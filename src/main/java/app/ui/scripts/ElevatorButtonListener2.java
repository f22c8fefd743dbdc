/*
 * Turns press and release on the elevator button into ELEVATOR_BUTTON_PRESSED (with -1) and
 * ELEVATOR_BUTTON_STOP events. SegmentPanelScript answers the press by animating its panel out.
 */
package app.ui.scripts;

import app.core.EventBus;

class ElevatorButtonListener2 extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final SpaceElevatorPanel owner;

    ElevatorButtonListener2(SpaceElevatorPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        EventBus.dispatch("ELEVATOR_BUTTON_PRESSED", -1);
        // Returning true claims the touch, so touchUp is delivered to this listener.
        return true;
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        EventBus.fire("ELEVATOR_BUTTON_STOP");
    }

}
