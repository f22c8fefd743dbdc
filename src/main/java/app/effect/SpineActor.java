/*
 * Wraps a Spine skeleton loaded by name as a scene2d actor that loops the skeleton's first
 * animation until told otherwise. Construction computes resolution fit factors, sizes the actor
 * from the skeleton bounds and starts that animation. act advances and applies the animation
 * state, and draw places the skeleton at the actor position. Rotation and scale are mirrored onto
 * the root bone, so the actor's transform and the rendered skeleton stay in step.
 */
package app.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import app.game.GameScreen;
import app.core.EventBus;
import app.util.SkeletonBounds;
import com.badlogic.gdx.graphics.GL20;

public class SpineActor extends com.badlogic.gdx.scenes.scene2d.Actor {


    private SkeletonData skeletonData;
    private AnimationStateData stateData;
    private Skeleton skeleton;
    private AnimationState state;
    private float fitScaleX;
    private float fitScaleY;
    private final String name;
    private final GameScreen game = EventBus.getGame();

    public SpineActor(String name) {
        super();
        this.name = name;
        initialize();
    }

    /**
     * Fit factors and the skeleton must exist before setScale, since the override writes them into
     * the root bone; setScale(1f) leaves just the fit factor, for example 0.5 with half-size
     * assets.
     */
    private void initialize() {

        fitScaleX = (float) game.resourceManager.getLoadedResolution().width / game.resourceManager.getProjectVO().originalResolution.width;
        fitScaleY = (float) game.resourceManager.getLoadedResolution().height / game.resourceManager.getProjectVO().originalResolution.height;

        skeletonData = game.resourceManager.getSkeletonData(name);
        stateData = new AnimationStateData(skeletonData);

        skeleton = new Skeleton(skeletonData);
        state = new AnimationState(stateData);

        // Element 1 of the bounds is used as the unscaled size and scaled by the fit factors.
        Vector2 box2d = SkeletonBounds.getBounds(skeleton)[1];
        setWidth(box2d.x * fitScaleX);
        setHeight(box2d.y * fitScaleY);
        setScale(1f);

        // Fails if the skeleton data has no animations.
        playAnimation(stateData.getSkeletonData().getAnimations().get(0).getName());
    }

    /** Same as playAnimation(name), under the name the expedition dialog uses. */
    public void setAnimation(String name) {
        playAnimation(name);
    }

    public void playAnimation(String name) {
        playAnimation(name, true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta); // Update the animation time.
        state.apply(skeleton); // Pose the skeleton.
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        skeleton.setPosition(getX(), getY()); // Position of the skeleton's base.
        skeleton.updateWorldTransform();
        skeleton.setColor(com.badlogic.gdx.graphics.Color.WHITE);
        // The renderer may change the batch blend mode, so the previous functions are restored
        // afterwards.
        final int srcFunc = batch.getBlendSrcFunc();
        final int dstFunc = batch.getBlendDstFunc();
        game.effectManager.getSkeletonRenderer().draw((PolygonSpriteBatch) batch, skeleton);
        batch.setBlendFunction(srcFunc, dstFunc);
        com.badlogic.gdx.Gdx.gl.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA, GL20.GL_ONE);
    }

    /**
     * Reads the root bone, so a rotation set directly on the bone is reported too.
     */
    @Override
    public float getRotation() {
        return skeleton.findBone("root").getRotation();
    }

    @Override
    public void setRotation(float degrees) {
        super.setRotation(degrees);
        skeleton.findBone("root").setRotation(degrees);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        // The root bone scale combines actor scale and fit factor.
        skeleton.findBone("root").setScale(getScaleX() * fitScaleX, getScaleY() * fitScaleY);
    }

    public void playAnimation(String name, boolean loop) {
        state.setAnimation(0, name, loop);
    }

    /**
     * Each call adds another listener, which stays on the state until it is removed elsewhere.
     */
    public void playAnimation(String name, boolean loop, AnimationState.AnimationStateListener callback) {
        state.setAnimation(0, name, loop);
        state.addListener(callback);
    }

}
