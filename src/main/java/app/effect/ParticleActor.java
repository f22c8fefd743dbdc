package app.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

import app.game.GameScreen;
import app.core.EventBus;

/**
 * Simple widget that's a wrapper for a ParticleEffect
 */
public class ParticleActor extends com.badlogic.gdx.scenes.scene2d.Actor {

    /**
     * The effect is taken from a pool by name; the actor starts hidden, so nothing is drawn or
     * timed until start() is called.
     */
    private ParticleEffect effect;
    private final float duration;
    private String name;
    private float elapsed;
    private GameScreen game = EventBus.getGame();

    public ParticleActor(String effectName, float scale) {
        super();
        this.name = effectName;
        // Obtain the particle effect from its pool.
        effect = game.effectManager.getEffectPool(effectName).obtain();
        effect.scaleEffect(scale);
        // Calculate duration based on the effect properties.
        duration = calculateDuration();
        setVisible(false);
    }

    /**
     * Calculates the duration of the particle effect.
     * Returns -1 if any emitter is looping and the duration cannot be determined as a fixed time span.
     *
     * @return The duration of the particle effect in seconds or -1 if it's looping.
     */
    private float calculateDuration() {
        float maxDuration = 0;
        boolean isLooping = false;
        for (ParticleEmitter emitter : effect.getEmitters()) {
            // Three emitter values in milliseconds are summed, e.g. 500 + 1000 + 200 ms gives 1.7
            // s; the longest emitter sets the duration.
            float emitterDuration = (emitter.getDelay().getLowMax()
                    + emitter.getDuration().getLowMax()
                    + emitter.getLife().getHighMax()) / 1000f; // Convert millis to seconds

            if (emitterDuration > maxDuration) {
                maxDuration = emitterDuration;
            }
            if (emitter.isContinuous()) {
                isLooping = true;
            }
        }

        // One looping emitter makes the whole effect count as looping, whatever the other emitters
        // last.
        if (isLooping) {
            return -1;
        } else {
            return maxDuration;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The effect advances every frame, even while the actor is hidden.
        effect.update(delta); // Update the particle effect.
        // Check if the particle effect should be considered finished.
        if (isVisible()) {
            elapsed += delta;

            // A duration of 0 or -1 never hides the actor; elapsed is reset so the next start()
            // times from zero.
            if (duration > 0 && elapsed > duration) {
                elapsed = 0;
                setVisible(false);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (isVisible()) {
            effect.setPosition(getX(), getY());
            effect.draw(batch); // Render the particle effect.
        }
    }

    public void stop() {
        effect.reset();
        elapsed = 0;
        setVisible(false);
    }

    public void start() {
        setVisible(true);
        effect.start();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        effect.setPosition(x, y);
    }
}
