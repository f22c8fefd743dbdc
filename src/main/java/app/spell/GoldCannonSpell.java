/*
 * Gold cannon that runs for 10 seconds. `cast` stops any ice or fire cannon on the caster.
 * Engaging sets the caster's time speed to 0, and `stop` restores it to 1. While the spell is
 * active, each full second of frame time calls `dropGold`. That collects from the cell, shows a
 * damage number of 1 at the caster's height and adds 1 cash to the player.
 */
package app.spell;

import app.core.EventBus;
import app.util.ColorConverter;
import com.badlogic.gdx.math.Vector3;

public class GoldCannonSpell extends CannonSpell {
    private SpellTarget effect;
    private float chargeTimer;

    @Override
    protected float getRange() {
        return 10;
    }

    @Override
    protected void spawnEffect(float x, float y) {
        EventBus.getGame().effects.spawnNamed("gold-effect", x, y, 2.4f);
    }

    @Override
    protected void onEngage() {
        // Runs once when the cannon engages at 0.5 s and holds the caster's time speed at 0 until
        // `stop`.
        caster.setTimeSpeed(0);
    }

    @Override
    protected com.badlogic.ashley.core.Entity spawnIdleEffect(float x, float y) {
        return EventBus.getGame().effects.spawnNamed("gold-idle", x, y, 3.7f);
    }

    @Override
    public void init() {
        effect = new SpellTarget();
        effect.position = new Vector3(1f, 0.4f, 0f);
        ColorConverter.rgbToLab(effect.position);
        effect.minX = 0.8f;
        effect.minY = 0.03f;
        effect.maxX = 2.2f;
        super.init();

        spellData = EventBus.getGame().data.spells.get("gold-cannon");
        minDamage = Float.parseFloat(spellData.getConfig().get("minDmgPercent"));
        maxDamage = Float.parseFloat(spellData.getConfig().get("maxDmgPercent"));
    }

    @Override
    public void cast() {
        if (caster.hasSpell("ice-cannon")) {
            caster.stopSpell("ice-cannon");
        }
        if (caster.hasSpell("fire-cannon")) {
            caster.stopSpell("fire-cannon");
        }

        super.cast();
    }

    @Override
    public void stop() {
        // Time speed is restored before the base stop, so it is reset even when the spell ends
        // early.
        caster.setTimeSpeed(1);
        super.stop();
    }

    @Override
    public float update() {
        float delta = com.badlogic.gdx.Gdx.graphics.getDeltaTime();

        if(active) {
            chargeTimer+= delta;
            // The leftover past 1 s is discarded, giving at most one payout per frame.
            if(chargeTimer >= 1) {
                chargeTimer = 0;
                dropGold();
            }
        }
        return super.update();
    }

    private void dropGold() {
        EventBus.getGame().getPlayScreen().getCell().collect();

        EventBus.getGame().uiEffects.showDamageNumber(1, caster.getPos().y);
        EventBus.getGame().player.addCash((long) 1);

    }

    protected SpellTarget getBeamEffect() {
        if (caster.isImmuneTo(this)) {
            return null;
        }
        return effect;
    }
}
