/*
 * Fire cannon that runs for 10 seconds. `cast` stops any ice or gold cannon on the caster and
 * plays a sound. Unless the caster is immune, it applies an immediate hit of `dps` before the base
 * cast. While the spell is active, each full second of frame time triggers a blast of
 * `tickDamage`, which is `dps / 10 / 2`. For example, a dps of 40 gives a blast of 2. The beam
 * target is a colour point with bounds; it is null for an immune caster.
 */
package app.spell;

import app.core.EventBus;
import app.util.ColorConverter;
import com.badlogic.gdx.math.Vector3;

public class FireCannonSpell extends CannonSpell {
    private SpellTarget effect;
    private float dps;

    private float tickDamage;
    private float showerTimer;

    @Override
    protected float getRange() {
        return 10;
    }

    @Override
    protected void spawnEffect(float x, float y) {
        EventBus.getGame().effects.spawnNamed("fire-effect", x, y, 2.4f);
    }

    @Override
    protected void onEngage() {

    }

    @Override
    protected com.badlogic.ashley.core.Entity spawnIdleEffect(float x, float y) {
        return EventBus.getGame().effects.spawnNamed("fire-idle", x, y, 3.2f);
    }

    @Override
    public void init() {
        effect = new SpellTarget();
        effect.position = new Vector3(1f, 0.4f, 0f);
        ColorConverter.rgbToLab(effect.position);
        effect.minX = 0.8f;
        effect.minY = -0.1f;
        effect.maxX = 2.4f;
        // `CannonSpell.init` sets `duration` from `getRange()`, which is the constant 10. The
        // config is loaded afterwards because that `init` does not read `spellData`.
        super.init();

        spellData = EventBus.getGame().data.spells.get("fire-cannon");
        minDamage = Float.parseFloat(spellData.getConfig().get("minDmgPercent"));
        maxDamage = Float.parseFloat(spellData.getConfig().get("maxDmgPercent"));
        dps = Float.parseFloat(spellData.getConfig().get("dps"));

        tickDamage = dps / getRange() / 2;
    }

    @Override
    public void cast() {
        if (caster.hasSpell("ice-cannon")) {
            // Only one cannon type runs on a caster at a time; casting this one stops the other
            // two.
            caster.stopSpell("ice-cannon");
        }
        if (caster.hasSpell("gold-cannon")) {
            caster.stopSpell("gold-cannon");
        }

        EventBus.getGame().sounds.play("fire_shower", EventBus.getGame().getPlayScreen().getCell().getY());

        // The immunity check runs before `super.cast()`, which relies on `caster` already having
        // been set by `setCaster`.
        if (!isImmune()) {
            EventBus.getGame().getPlayScreen().getCell().applyDamage(0, dps, minDamage, maxDamage,
                    EventBus.getGame().playArea.getWidth() / 2,
                    EventBus.getGame().playArea.getHeight() / 2
            );
        }
        super.cast();
    }

    @Override
    public float update() {
        float delta = com.badlogic.gdx.Gdx.graphics.getDeltaTime();

        if (active) {
            showerTimer += delta;
            // Resetting to 0 drops any extra time beyond 1 s, so blasts fall on the first frame
            // after each full second.
            if (showerTimer >= 1) {
                showerTimer = 0;
                EventBus.getGame().getPlayScreen().getCell().applyBlast(
                        0, tickDamage,
                        100, 100,
                        EventBus.getGame().playArea.getWidth() / 2,
                        EventBus.getGame().playArea.getHeight() / 2
                );
            }
        }

        return super.update();
    }

    @Override
    protected SpellTarget getBeamEffect() {
        if (caster.isImmuneTo(this)) {
            return null;
        }
        return effect;
    }
}
