/*
 * Base class for cannon spells that run for `getRange()` seconds. `cast` spawns two effects 80
 * units either side of centre and 120 above the cell. Once 0.5 s have elapsed the cannon engages:
 * `onEngage` fires once, `getEffect` starts returning the beam target, the caster's shader
 * progress ramps up, and an idle particle effect spawns once unless the caster is immune. In the
 * last second the shader progress falls with the remaining time and the idle effect is released.
 * Each `activate` moves the idle effect over the cell and uses up one of `hitsLeft`.
 */
package app.spell;

import app.game.core.components.PointComponent;
import app.core.EventBus;
import app.game.GameScreen;
import app.world.block.SpellBlock;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.components.particle.ParticleComponent;

public abstract class CannonSpell extends Spell {
    /**
     * The `idleSpawned` and `engageFired` latches make the idle spawn and `onEngage` happen at
     * most once per spell.
     */
    private boolean idleSpawned = false;
    private boolean engaged = false;
    private boolean engageFired = false;
    private com.badlogic.ashley.core.Entity idleEffect;
    protected int hitsLeft = 2;

    @Override
    public SpellTarget getEffect() {
        if(engaged) {
            return getBeamEffect();
        }
        return null;
    }

    @Override
    public void activate(SpellBlock block) {
        super.activate(block);
        float y = EventBus.getGame().getPlayScreen().getCell().getY();
        if (idleEffect != null) {
            idleEffect.getComponent(TransformComponent.class).x = EventBus.getGame().getPlayScreen().playField.getWorldWidth() / 2;
            idleEffect.getComponent(TransformComponent.class).y = y + 80;
        }
        hitsLeft--;
        // With the default of 2, the second activation sets `running` to false.
        if (hitsLeft <= 0) {
            running = false;
        }
    }

    public void init() {
        duration = getRange();
        running = true;
    }

    public void cast() {
        super.cast();
        float y = EventBus.getGame().getPlayScreen().getCell().getY();
        spawnEffect(EventBus.getGame().getPlayScreen().playField.getWorldWidth() / 2 - 80, y + 120);
        spawnEffect(EventBus.getGame().getPlayScreen().playField.getWorldWidth() / 2 + 80, y + 120);

        // For an immune caster, both latches are set so neither `onEngage` nor the idle effect
        // happens. `complete` then moves `elapsed` to `duration`, so the next base update stops
        // the spell.
        if (isImmune()) {
            engageFired = true;
            idleSpawned = true;
            complete();
        }
    }

    public void stop() {
        // The idle effect is released first, so stopping early still lets its particles finish.
        clearIdleEffect();
        super.stop();
    }

    @Override
    public float update() {
        float delta = super.update();

        if (elapsed >= 0.5f) {
            engaged = true;
            if (!engageFired) {
                onEngage();
                engageFired = true;
            }

            // Shader progress rises by 1.2 per second and is clamped at 1. For example, 0.5 then a
            // delta of 0.25 gives 0.8.
            if (caster.getShaderProgress() < 1) {
                caster.setShaderProgress(caster.getShaderProgress() + 1.2f * delta);
                if (caster.getShaderProgress() > 1) {
                    caster.setShaderProgress(1);
                }
            }
            if (!idleSpawned) {
                if (!caster.isImmuneTo(this)) {
                    GameScreen screen = EventBus.getGame();
                    float top = screen.getPlayScreen().getCell().getEffectY();
                    idleEffect = spawnIdleEffect(screen.getPlayScreen().playField.getWorldWidth() / 2, top + 80);
                }
                idleSpawned = true;
            }
        }

        // In the final second, progress tracks the time left. With a duration of 10 and elapsed at
        // 9.4, progress is 0.6; it is clamped at 0.
        if (duration - elapsed < 1) {
            caster.setShaderProgress(duration - elapsed);
            if (caster.getShaderProgress() < 0) {
                caster.setShaderProgress(0);
            }
        }
        if (duration - elapsed < 1) {
            clearIdleEffect();
        }
        return delta;
    }

    protected abstract float getRange();

    protected abstract void onEngage();

    protected abstract void spawnEffect(float x, float y);

    protected abstract SpellTarget getBeamEffect();

    private void clearIdleEffect() {
        if (idleEffect != null) {
            // Lets the particles play out instead of cutting them off, and attaches a
            // `PointComponent` with 2 s `timeLeft`. Nulling the field makes later calls do
            // nothing.
            idleEffect.getComponent(ParticleComponent.class).particleEffect.allowCompletion();
            PointComponent velEffect = new PointComponent();
            velEffect.timeLeft = 2f;
            idleEffect.add(velEffect);
            idleEffect = null;
        }
    }

    protected abstract com.badlogic.ashley.core.Entity spawnIdleEffect(float x, float y);
}
