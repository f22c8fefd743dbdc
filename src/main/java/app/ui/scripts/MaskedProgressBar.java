/*
 * Draws a nine-patch bar that fills as a timer runs out. Each frame, act reads the time left on
 * the timer named by setStat, and draw sets the bar's visible width from that value.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public class MaskedProgressBar extends Widget {

    private float width;
    private MaskedNinePatch ninePatch;
    private float currentValue;
    private float maxValue;
    private String statKey;

    public MaskedProgressBar(TextureAtlas.AtlasRegion region, float width) {
        this.width = width;
        ninePatch = new MaskedNinePatch(region);
    }

    public void setStat(String key, float maxValue) {
        this.statKey = key;
        this.maxValue = maxValue;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        currentValue = EventBus.getGame().userData.getTimers().getTimeLeft(statKey);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        ninePatch.setWidth(width);
        // Nothing is drawn once no time is left. With maxValue 10, 4 seconds left and width 200,
        // the bar is 200 × 0.6 = 120 wide.
        if (currentValue > 0) {
            ninePatch.setCurrentWidth(width * (1 - currentValue / maxValue));
            ninePatch.draw(batch, getX(), getY());
        }
    }
}
