/*
 * Draws an entity's Spine skeleton into the given batch by looking up the entity's SpineInstance
 * and passing its skeleton to one shared SkeletonRenderer.
 */
package app.spine.component;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.uwsoft.editor.renderer.systems.render.logic.Drawable;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

public class SpineDrawable implements Drawable {

    private ComponentMapper<SpineInstance> instanceMapper = ComponentMapper.getFor(SpineInstance.class);

    private SkeletonRenderer renderer;

    public SpineDrawable() {
        renderer = new SkeletonRenderer();
    }

    @Override
    public void draw(Batch batch, Entity e, float v) {
        SpineInstance instance = instanceMapper.get(e);

        renderer.draw(batch, instance.skeleton);
    }
}
