package app.game;

import app.effect.ParticleActor;
import com.badlogic.gdx.utils.Array;

/**
 * The particle effects the UI effect layer has put on the stage (the chest particles). A
 * full-screen dialog clears them when it closes and restarts them when it opens.
 */
public class UiParticles {

    private final Array<ParticleActor> particles = new Array<ParticleActor>();

    public void add(ParticleActor particle) {
        particles.add(particle);
    }

    /** Stops every particle and takes it off the stage; they are forgotten. */
    public void clear() {
        for (ParticleActor particle : particles) {
            particle.stop();
            particle.remove();
        }
        particles.clear();
    }

    /** Starts every particle still on the stage from its beginning; those taken off are forgotten. */
    public void restart() {
        for (int i = particles.size - 1; i >= 0; i--) {
            ParticleActor particle = particles.get(i);
            if (particle.getStage() == null) {
                particles.removeIndex(i);
            } else {
                particle.stop();
                particle.start();
            }
        }
    }
}
