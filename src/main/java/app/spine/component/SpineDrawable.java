package app.spine.component;

import com.badlogic.gdx.graphics.g2d.c_2;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.uwsoft.editor.renderer.systems.render.logic.Drawable;

import d.b.a.a.ComponentMapper;
import d.b.a.a.Entity;

public class SpineDrawable implements Drawable {

    private ComponentMapper<SpineInstance> instanceMapper = ComponentMapper.getFor(SpineInstance.class);

    private SkeletonRenderer renderer;

    /**
     * One renderer is created per drawable and reused for every draw call.
     */
    public SpineDrawable() {
        renderer = new SkeletonRenderer();
    }

    @Override
    public void draw(c_2 batch, Entity e, float v) {
        // Every entity drawn here needs a SpineInstance, which SpineComponentFactory adds.
        SpineInstance instance = instanceMapper.get(e);

        renderer.draw(batch, instance.skeleton);
    }
}
