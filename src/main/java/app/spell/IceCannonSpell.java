/*
 * Ice cannon whose length comes from the config's `duration`. `cast` stops any fire or gold cannon
 * on the caster and adds `hitMod` to the caster. `stop` removes that `hitMod` and restores time
 * speed 1. Engaging drops time speed to 0. Like the other cannons, its beam target is null for an
 * immune caster.
 */
package app.spell;

import app.core.EventBus;
import app.util.ColorConverter;
import com.badlogic.gdx.math.Vector3;

public class IceCannonSpell extends CannonSpell {
    private SpellTarget effect;
    private float hitMod;

    @Override
    protected void spawnEffect(float x, float y) {
        EventBus.getGame().effects.spawnNamed("freeze-effect", x, y, 2.4f);
    }

    @Override
    protected com.badlogic.ashley.core.Entity spawnIdleEffect(float x, float y) {
        return EventBus.getGame().effects.spawnNamed("freeze-idle", x, y, 3.4f);
    }

    @Override
    public void init() {
        effect = new SpellTarget();
        effect.position = new Vector3(0f, 0.4f, 1f);
        ColorConverter.rgbToLab(effect.position);
        effect.minX = 0.4f;
        effect.minY = 0.05f;
        effect.maxX = 2.42f;
        super.init();

        spellData = EventBus.getGame().data.spells.get("ice-cannon");
        // This is read after `super.init()`: the inherited `init` set `duration = getRange()`,
        // which just returned the current value, so the config value is the one that counts.
        duration = spellData.getConfig().getFloat("duration");
        minDamage = Float.parseFloat(spellData.getConfig().get("minDmgPercent"));
        maxDamage = Float.parseFloat(spellData.getConfig().get("maxDmgPercent"));
        hitMod = Float.parseFloat(spellData.getConfig().get("hitMod"));
    }

    @Override
    public void cast() {
        if (caster.hasSpell("fire-cannon")) {
            caster.stopSpell("fire-cannon");
        }
        if (caster.hasSpell("gold-cannon")) {
            caster.stopSpell("gold-cannon");
        }

        // Added here and removed in `stop`, so the caster's hit modifier changes only while the
        // cannon is alive.
        caster.addHitMod(hitMod);
        EventBus.getGame().sounds.play("ice_shower", EventBus.getGame().getPlayScreen().getCell().getY());
        super.cast();
    }

    @Override
    public void stop() {
        caster.setTimeSpeed(1);
        caster.removeHitMod(hitMod);
        super.stop();
    }

    @Override
    protected void onEngage() {
        caster.setTimeSpeed(0);
    }

    @Override
    protected float getRange() {
        // The range equals the duration, so the cannon's end-phase timing in `CannonSpell.update`
        // follows the configured length.
        return duration;
    }

    protected SpellTarget getBeamEffect() {
        if (caster.isImmuneTo(this)) {
            return null;
        }
        return effect;
    }
}
