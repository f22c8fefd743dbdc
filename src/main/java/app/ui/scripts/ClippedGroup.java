package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ClippedGroup extends Group {

    // Draws the children clipped to this group's bounds.
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Rectangle scissors = new Rectangle();
        Rectangle clipBounds = new Rectangle(getX(), getY(), getWidth(), getHeight());

        // The scissor area comes from the group's bounds passed through the batch's current
        // transform.
        ScissorStack.calculateScissors(EventBus.getGame().stage.getCamera(), batch.getTransformMatrix(), clipBounds, scissors);
        batch.flush();
        if (ScissorStack.pushScissors(scissors)) {
            super.draw(batch, parentAlpha);
            // The flush comes before ScissorStack.popScissors(), so the buffered children are drawn before that call
            // runs.
            batch.flush();

            ScissorStack.popScissors();
        }
    }
}
