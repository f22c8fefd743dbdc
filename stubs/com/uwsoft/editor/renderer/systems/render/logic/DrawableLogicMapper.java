// Stands in for the Overlap2D runtime (com.uwsoft.editor.renderer): written from this game's callers.
package com.uwsoft.editor.renderer.systems.render.logic;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.IntMap;
import com.uwsoft.editor.renderer.components.DimensionsComponent;
import com.uwsoft.editor.renderer.components.TintComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.TextureRegionComponent;
import com.uwsoft.editor.renderer.components.particle.ParticleComponent;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

/**
 * The Drawable for each entity type (MainItemComponent.entityType). Images and particle effects
 * are drawn from the start; other types bring their own through addDrawableToMap.
 */
public class DrawableLogicMapper {
    /** Entity type of an image: a TextureRegionComponent drawn at its DimensionsComponent size. */
    public static final int IMAGE_TYPE = 1;
    /** Entity type of a particle effect: a ParticleComponent. */
    public static final int PARTICLE_TYPE = 3;

    private final IntMap<Drawable> drawables = new IntMap<>();

    public DrawableLogicMapper() {
        drawables.put(IMAGE_TYPE, new ImageDrawable());
        drawables.put(PARTICLE_TYPE, new ParticleDrawable());
    }

    public void addDrawableToMap(int type, Drawable drawable) {
        drawables.put(type, drawable);
    }

    public Drawable getDrawable(int type) {
        return drawables.get(type);
    }

    private static class ImageDrawable implements Drawable {
        private final Color color = new Color();

        @Override
        public void draw(Batch batch, Entity entity, float parentAlpha) {
            TextureRegionComponent texture = ComponentRetriever.get(entity, TextureRegionComponent.class);
            TextureRegion region = texture.region;
            if (region == null) return;
            TransformComponent transform = ComponentRetriever.get(entity, TransformComponent.class);
            DimensionsComponent size = ComponentRetriever.get(entity, DimensionsComponent.class);
            TintComponent tint = ComponentRetriever.get(entity, TintComponent.class);

            color.set(batch.getColor());
            if (tint != null) {
                batch.setColor(tint.color.r, tint.color.g, tint.color.b, tint.color.a * parentAlpha);
            } else {
                batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            }
            batch.draw(region, transform.x, transform.y, transform.originX, transform.originY,
                    size.width, size.height, transform.scaleX, transform.scaleY, transform.rotation);
            batch.setColor(color);
        }
    }

    /** Advances the effect by the frame time and draws it at the entity's position. */
    private static class ParticleDrawable implements Drawable {
        @Override
        public void draw(Batch batch, Entity entity, float parentAlpha) {
            ParticleEffect effect = ComponentRetriever.get(entity, ParticleComponent.class).particleEffect;
            if (effect == null) return;
            TransformComponent transform = ComponentRetriever.get(entity, TransformComponent.class);
            effect.setPosition(transform.x, transform.y);
            effect.draw(batch, Gdx.graphics.getDeltaTime());
        }
    }
}
