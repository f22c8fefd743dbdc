package app.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import app.core.EventBus;

public class SpriteAnimationActor extends com.badlogic.gdx.scenes.scene2d.Actor {

    private TextureAtlas atlas;
    private Animation<TextureRegion> animation;
    /**
     * At 0.05 s per frame, 20 frames give a 1.0 s cycle, followed by a 3 s pause.
     */
    private float frameDuration = 0.05f;
    private float elapsed;
    private TextureRegion frame;
    private float totalDuration;
    private float pauseDuration = 3f;
    private float pauseTime;
    private boolean paused;

    public SpriteAnimationActor(String name) {
        this.atlas = EventBus.getGame().resourceManager.getAtlas("rareUIElements");
        elapsed = 0f;
        Array frames = this.atlas.findRegions(name);

        // With no regions found, animation stays null and the size is not set.
        totalDuration = frames.size * frameDuration;

        if (frames.size > 0) {
            animation = new Animation<>(frameDuration, frames, Animation.PlayMode.LOOP);
            setWidth(((TextureAtlas.AtlasRegion) frames.get(0)).getRegionWidth());
            setHeight(((TextureAtlas.AtlasRegion) frames.get(0)).getRegionHeight());
        }
    }


    /**
     * Timing is advanced in draw(), which reads the frame delta itself, so the animation moves
     * only while drawn.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // If the animation has finished playing once, start the pause timer
        if (elapsed > totalDuration) {
            // Resetting elapsed makes the cycle restart from frame 0 after the pause.
            elapsed = 0f;
            paused = true;
        }

        // If still paused, count up to the pause duration, checking for the end of the pause each frame
        if (paused) {
            pauseTime += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
            if (pauseTime >= pauseDuration) {
                paused = false;
                // Cleared so the next pause lasts the full pauseDuration.
                pauseTime = 0f;
            }
            // Display the first frame while paused
            frame = animation.getKeyFrame(0f);
        } else {
            // If not paused, update the elapsed time and choose a frame
            elapsed += com.badlogic.gdx.Gdx.graphics.getDeltaTime();
            frame = animation.getKeyFrame(elapsed);
        }

        // Draw the chosen frame
        batch.draw(frame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
