/*
 * On a tap on the slider track, glides the knob over 0.05 s to the position of the value nearest
 * the tap. Then, through SnapToValueRunnable, the slider takes the value at the knob's new x.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackgroundTapListener extends ClickListener {
    final SliderScript slider;

    BackgroundTapListener(SliderScript sliderScript) {
        this.slider = sliderScript;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Stops an earlier glide so that two moveTo actions never pull the knob at once.
        this.slider.dragItem.clearActions();
        this.slider.dragItem.addAction(
                Actions.sequence(
                        Actions.moveTo(this.slider.valueToPosition(this.slider.positionToValue(this.slider.clampPosition(x))), this.slider.dragItem.getY(), 0.05f),
                        Actions.run(new SnapToValueRunnable(this))
                )
        );
    }
}
