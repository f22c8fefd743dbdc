package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import d.b.b.g.a.c.p;
import d.b.b.g.a.e_2;

public class ClippedGroup extends e_2 {

    // Draws the children clipped to this group's bounds.
    @Override
    public void draw(Batch batch, float parentAlpha) {
        Rectangle scissors = new Rectangle();
        Rectangle clipBounds = new Rectangle(getX(), getY(), getWidth(), getHeight());

        // The scissor area comes from the group's bounds passed through the batch's current
        // transform.
        p.a(EventBus.getGame().stage.m(), batch.getTransformMatrix(), clipBounds, scissors);
        if (p.a(scissors)) {
            super.draw(batch, parentAlpha);
            // The flush comes before p.a(), so the buffered children are drawn before that call
            // runs.
            batch.flush();

            p.a();
        }
    }
}
