package app.ui.drop;

import app.core.EventBus;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Draws a textured rectangle over the base actor, with per-vertex colours running from startColor
 * to endColor.
 */
public class GradientRectActor extends com.badlogic.gdx.scenes.scene2d.Actor {
    private float barWidth = 100.0f;
    private float barHeight = 100.0f;
    private final Sprite rect;

    public GradientRectActor(com.badlogic.gdx.graphics.Color startColor, com.badlogic.gdx.graphics.Color endColor) {
        rect = new Sprite(EventBus.getGame().assets.getTextureRegion("ui-white-rect-16px"));
        updateVertices(startColor, endColor, false);
    }

    // writes the packed colours into the colour slot of each of the four vertices
    public void updateVertices(com.badlogic.gdx.graphics.Color startColor, com.badlogic.gdx.graphics.Color endColor, boolean flipped) {
        float[] pixmap = rect.getVertices();

        // With flipped set, start and end swap on indices 2 and 12; indices 7 and 17 stay end and
        // start either way.
        pixmap[2] = flipped ? endColor.toFloatBits() : startColor.toFloatBits();
        pixmap[7] = endColor.toFloatBits();
        pixmap[12] = flipped ? startColor.toFloatBits() : endColor.toFloatBits();
        pixmap[17] = startColor.toFloatBits();
    }

    public void setBarHeight(float barHeight) {
        this.barHeight = barHeight;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Size and position are reapplied on every draw, so setBarWidth and setBarHeight take
        // effect on the next frame.
        rect.setSize(barHeight, barWidth);
        rect.setPosition(getX(), getY());
        rect.draw(batch);
    }

    public float getBarHeight() {
        return barHeight;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /**
     * Same as setBarHeight: the bar's drawn width (draw sizes the rect barHeight wide), under the
     * name the vertical progress bars use for their full width.
     */
    public void setFullWidth(float width) {
        setBarHeight(width);
    }

    /** Same as setBarWidth: the drawn height, which a vertical progress bar grows along. */
    public void setProgressWidth(float length) {
        setBarWidth(length);
    }
}
