/*
 * Base spell lifecycle. `init` runs from the constructor, and `setCaster` stores the caster and
 * then calls `cast`. `cast` makes the spell active, registers it with the caster and starts the
 * cooldown records. Each frame, `update` advances `elapsed` and drains the activation energy. It
 * stops the spell once `duration` is reached or a stop has been requested. `activate` arms an
 * energy burst that drains after a short delay; subclasses hook `onDepleted` to react when it runs
 * out.
 */
package app.spell;

import app.core.EventBus;
import app.world.block.SpellBlock;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.gartevik.demolisher.data.vo.spell.SpellData;

public abstract class Spell {
    public SpellData spellData;

    protected float minDamage;
    protected float maxDamage;
    protected float elapsed = 0;
    public float duration = 1;
    protected boolean active = false;
    protected boolean stopped = false;
    protected boolean stoppable = true;
    protected boolean running = false;
    protected float delay = 0;
    protected float energy = 0;
    protected SpellBlock caster;
    protected boolean stopRequested = false;

    public boolean  enabled;

    public Spell() {
        // `init` runs inside the base constructor, before a subclass's own field initializers.
        // Subclass `init` code cannot rely on those fields, and any value they declare replaces
        // what `init` wrote.
        init();
    }

    public void setCaster(SpellBlock block) {
        // The caster must be stored before `cast`, because `cast` registers the spell with it.
        caster = block;
        cast();
    }

    public void activate(SpellBlock block) {
        // Arms a burst of 80 energy that starts draining after 0.16 s. At 400 per second it
        // empties 0.2 s later.
        delay = 0.16f;
        energy = 80;
    }

    protected boolean isImmune() {
        return caster.isImmuneTo(this);
    }

    public String getName2() {
        return spellData.getName();
    }

    /** Same as getName2, under the names the blocks use to tell the spells apart. */
    public String getName() {
        return getName2();
    }

    public String getSpellId() {
        return getName2();
    }

    /** Same as getName2, under the name the corrupted boss block uses to find its drill bots. */
    public String getSpellName() {
        return getName2();
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStoppable() {
        return stoppable;
    }

    public void requestStop() {
        stopRequested = true;
    }

    public void init() {
    }

    public void cast() {
        // Resets progress, so a recast starts a full duration again.
        elapsed = 0;
        active = true;
        caster.addSpell(this);
        // Records when the spell was used, the cooldown as the item ratio, and a cooldown event,
        // all keyed by the spell's name.
        EventBus.getGame().userData.setItemTimestamp(spellData.getName(), System.currentTimeMillis());
        EventBus.sendEventStr("SPELL_COOLDOWN_STARTED", "spell_name", spellData.getName());
        EventBus.getGame().userData.setItemRatio(spellData.getName(), spellData.getCooldown());
        EventBus.getGame().tasks.refresh();
    }

    public abstract SpellTarget getEffect();

    public void stop() {
        active = false;
        stopped = true;
        EventBus.sendEventStr("SPELL_STOPPED", "spell_name", spellData.getName());
    }

    protected void complete() {
        // Makes the next active `update` see `elapsed >= duration` and stop the spell.
        elapsed = duration;
    }

    protected void onDepleted() {
    }

    public float update() {
        // Returns the frame delta it used, so subclasses that call `super.update()` can reuse it.
        float delta = com.badlogic.gdx.Gdx.graphics.getDeltaTime();
        if (active) {
            elapsed += delta;
            if (energy > 0) {
                this.delay -= delta;
                // The delay is clamped at 0 so the drain starts exactly once it has run out.
                if (this.delay < 0) {
                    this.delay = 0;
                }
                if (this.delay == 0) {
                    this.energy -= 400 * delta;
                    // Energy is clamped at 0, and `onDepleted` fires on the frame it would go
                    // negative. After that `energy > 0` fails, so it does not fire again.
                    if (energy < 0) {
                        energy = 0;
                        onDepleted();
                    }
                }
            }

            if (elapsed >= duration) {
                // `elapsed` is clamped so it never exceeds `duration`. `stop` clears `active`, so
                // later updates skip this block.
                elapsed = duration;
                stop();
            }
        }

        // A requested stop is handled even when the spell is not active, and the flag is cleared
        // so it takes effect only once.
        if (stopRequested) {
            stopRequested = false;
            stop();
        }
        return delta;
    }

    public void tick(float delta) {
        //do nothing
    }

    public void render(PolygonSpriteBatch batch, float centerX, float centerY) {
        //do nothing
    }

    protected void showText(String text, com.badlogic.gdx.graphics.Color color, float scale) {
        // The text is centred horizontally, 150 units above the middle of the stage viewport.
        EventBus.getGame().uiEffects.showFloatingText(text, color,
                EventBus.getGame().stage.getViewport().getWorldWidth() / 2,
                EventBus.getGame().stage.getViewport().getWorldHeight() / 2 + 150, scale
        );
    }
}
