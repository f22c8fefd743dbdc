package app.game.core.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import app.game.GameScreen;
import app.scene.composite.BlockItem;
import com.badlogic.gdx.utils.Pool;

public class ParticleEffectComponent implements Component, Pool.Poolable {

    public BlockItem item = new BlockItem();

    /**
     * The same BlockItem as item, under the names its callers use. Wherever item is set, these
     * are set with it.
     */
    public BlockItem block = item, position = item;

    /**
     * Builds a fresh component and item and adds the entity to the engine; no pool is used.
     */
    public static Entity createEntity (GameScreen gameScreen) {
        Entity entity = new Entity();
        ParticleEffectComponent particleEffectComponent = new ParticleEffectComponent();
        particleEffectComponent.item = new BlockItem();
        particleEffectComponent.block = particleEffectComponent.position = particleEffectComponent.item;
        entity.add(particleEffectComponent);
        gameScreen.engine.addEntity(entity);
        return entity;
    }

    /** Same as createEntity, under the name some callers use. */
    public static Entity create (GameScreen gameScreen) {
        return createEntity(gameScreen);
    }

    /**
     * Recreates a missing item, then restores scale 1, full alpha, zero position and rotation,
     * visible, and no group.
     */
    @Override
    public void reset () {
        if (this.item == null) {
            this.item = new BlockItem();
        }
        this.block = this.position = this.item;
        this.item.scaleX = 1.0f;
        this.item.scaleY = 1.0f;
        this.item.alpha = 1.0f;
        this.item.x = 0;
        this.item.y = 0;
        this.item.rotation = 0;
        this.item.visible = true;
        this.item.group = null;
    }
}
