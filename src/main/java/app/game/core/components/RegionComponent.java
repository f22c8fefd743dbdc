/*
 * Data for drawing a texture region on an entity, with a pool reset.
 */
package app.game.core.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

public class RegionComponent implements Component, Pool.Poolable {
    public TextureRegion region;
    public String regionName;
    public boolean visible;
    public float scale;
    public Color tint = new Color();
    public boolean flipped;
    public float rotation;

    @Override
    public void reset () {
        this.region = null;
        this.regionName = null;
        this.visible = false;
        this.scale = 0;
        this.flipped = false;
        this.rotation = 0;
        // A fresh tint is new Color(), with every channel zero, while reset sets it to white in
        // place and keeps the same Color object; reset also leaves scale at 0 and visible false.
        tint.set(Color.WHITE);
    }
}
