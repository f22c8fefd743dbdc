/*
 * Component holding one entity's live Spine state: skeleton data read from JSON, the posed
 * skeleton, and the animation state that drives it. playAnimation loops a named animation on track
 * 0, and updateBounds writes the skeleton's bounding size into a DimensionsComponent.
 */
package app.spine.component;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.uwsoft.editor.renderer.components.DimensionsComponent;

import com.badlogic.ashley.core.Component;

public class SpineInstance implements Component{

    public SkeletonData skeletonData;
    public Skeleton skeleton;
    public SkeletonJson skeletonJson;
    public AnimationState animationState;

    /**
     * SpineSystem subtracts these from the transform position each frame when placing the
     * skeleton.
     */
    public float offsetX;
    public float offsetY;

    public void playAnimation(String name) {
        animationState.setAnimation(0, name, true);
    }

    public void updateBounds(DimensionsComponent dim) {
        // World transforms are updated first so the bounds follow the current pose; only the size
        // is kept, while the offset and vertex array are discarded.
        skeleton.updateWorldTransform();
        Vector2 offset = new Vector2();
        Vector2 size = new Vector2();
        FloatArray box = new FloatArray();
        skeleton.getBounds(offset, size, box);
        dim.width = size.x;
        dim.height = size.y;
    }
}
