/*
 * Pools particle entities built from one named effect at one scale, each added to the splash stage
 * and hidden when created. On creation an entity gets a PointComponent whose time limit is its
 * longest emitter's delay, duration and life. If any emitter is continuous, it gets no such
 * component and so no limit. reset, which also runs at the end of start, restores the remaining
 * time for limited entities.
 */
package app.util;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Pool;
import com.uwsoft.editor.renderer.components.MainItemComponent;
import com.uwsoft.editor.renderer.components.particle.ParticleComponent;
import com.uwsoft.editor.renderer.data.ParticleEffectVO;
import com.uwsoft.editor.renderer.utils.ComponentRetriever;

import splash.stage.SplashStage;
import app.game.core.components.PointComponent;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

/**
 * Pool of particle entities whose lifetime is limited by the duration of their effect
 */
public class ParticleActorPool extends Pool<Entity> {
    private SplashStage game;
    private String particleName;
    private float scale;

    public ParticleActorPool(SplashStage game, String particleName, float scale, int initialSize, int size) {
        super(initialSize, size);
        this.game = game;
        this.particleName = particleName;
        this.scale = scale;
    }

    @Override
    protected ParticleActor newObject() {
        ParticleEffectVO data = new ParticleEffectVO();
        data.particleName = particleName;
        ParticleActor actor = new ParticleActor();
        game.getEntityFactory().populateEntity(game.getRootEntity(), actor, data);
        actor.start(scale);
        return actor;
    }

    public class ParticleActor extends Entity implements Pool.Poolable {
        private ComponentMapper<PointComponent> infoMapper = ComponentMapper.getFor(PointComponent.class);

        private float getDuration() {
            float duration = 0;
            boolean loop = false;
            for (ParticleEmitter emitter : ComponentRetriever.get(this, ParticleComponent.class).particleEffect.getEmitters()) {
                // Per emitter: the delay's low max plus the duration's low max plus the life's
                // high max, in milliseconds, divided by 1000 to give seconds; 200 + 1000 + 800
                // gives 2.0 s. The largest value over all emitters wins.
                float local = (emitter.getDelay().getLowMax() + emitter.getDuration().getLowMax() + emitter.getLife().getHighMax()) / 1000f;
                if (local > duration) {
                    duration = local;
                }
                if (emitter.isContinuous()) {
                    loop = true;
                }
            }

            // -1 marks a looping effect, which the checks in start and reset treat as unlimited.
            return loop ? -1 : duration;
        }

        public void start(float scale) {
            game.addActor(this);
            ComponentRetriever.get(this, MainItemComponent.class).visible = false;
            ParticleComponent component = ComponentRetriever.get(this, ParticleComponent.class);
            component.scaleEffect(scale);
            PointComponent info = new PointComponent();
            info.duration = getDuration();
            // limit by duration
            if (info.duration > 0) {
                info.timeLeft = info.duration;
                add(info);
            }

            reset();
        }

        @Override
        public void reset() {
            // An entity without a PointComponent stays unlimited. One with it gets its full time
            // back, or loses the component if its effect now loops.
            PointComponent info = infoMapper.get(this);
            if (info != null) {
                float duration = getDuration();
                if (duration > 0) {
                    info.timeLeft = info.duration;
                } else {
                    remove(PointComponent.class);
                }
            }
        }
    }
}
