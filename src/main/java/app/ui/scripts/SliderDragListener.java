/*
 * Moves the slider knob with the finger. touchDown stops any tap glide and records the touch x.
 * Each drag step shifts the knob by the x moved since the last step and updates the value, and
 * touchUp snaps the knob to the position of the value it ended on. Points come from stage
 * coordinates turned into the root's frame, so they stay put while the knob holding this listener
 * moves.
 */
package app.ui.scripts;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class SliderDragListener extends InputListener {
    final SliderScript owner;
    private float lastX;
    private Vector2 touchPoint = new Vector2();

    SliderDragListener(SliderScript sliderScript) {
        this.owner = sliderScript;
    }

    @Override
    public boolean touchDown(InputEvent inputEvent, float f, float f2, int i, int i2) {
        this.owner.dragItem.clearActions();
        this.touchPoint.set(inputEvent.getStageX(), inputEvent.getStageY());
        this.touchPoint = this.owner.root.stageToLocalCoordinates(this.touchPoint);
        float x = this.touchPoint.x;
        float y = this.touchPoint.y;
        this.lastX = x;
        // Returning true claims the touch, which scene2d needs before it sends the later drag and
        // up events here.
        return true;
    }

    @Override
    public void touchDragged(InputEvent inputEvent, float f, float f2, int i) {
        super.touchDragged(inputEvent, f, f2, i);
        this.touchPoint.set(inputEvent.getStageX(), inputEvent.getStageY());
        this.touchPoint = this.owner.root.stageToLocalCoordinates(this.touchPoint);
        float x = this.touchPoint.x;
        float y = this.touchPoint.y;
        // Example: lastX 100, a touch at 112 and the knob at 40 move the knob to 52, clamped to
        // the track by setDragPosition.
        this.owner.setDragPosition(x - this.lastX + this.owner.dragItem.getX());
        this.owner.refreshValue();
        this.lastX = x;
    }

    @Override
    public void touchUp(InputEvent inputEvent, float f, float f2, int i, int i2) {
        super.touchUp(inputEvent, f, f2, i, i2);
        this.owner.updateSliderPosition();
    }
}
