package app.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;

/**
 * One dropped material icon handled by LootSystem. It becomes active when it has landed (FlagSetTask)
 * and flies to the HUD once its timer has run out; spin turns the sparkles drawn behind rare loot.
 */
public class LootComponent implements Component, Pool.Poolable {
    public String itemName;
    public TextureRegion region;
    public float timer;
    public boolean active;
    public boolean rare;
    public float spin;
    public Color tint = new Color(Color.WHITE);

    @Override
    public void reset () {
        this.itemName = null;
        this.region = null;
        this.timer = 0;
        this.active = false;
        this.rare = false;
        this.spin = 0;
        tint.set(Color.WHITE);
    }
}
