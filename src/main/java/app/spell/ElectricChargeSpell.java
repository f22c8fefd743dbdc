/*
 * Fires three blue lightning beams at centre and 100 units to each side for the config's
 * `expiration` time. `update` accumulates frame time. Every time the total passes 0.2 s it applies
 * one damage tick at a random offset of up to 200 units either side of the play area centre,
 * unless the spell is suppressed. Each `activate` re-anchors the beams 120 units above the cell
 * and uses up one of ten charges. When the charges reach zero, `running` becomes false.
 */
package app.spell;

import app.game.core.components.ActorRefComponent;
import app.core.EventBus;
import app.effects.lightning.Lightning;
import app.number.BigNumber;
import app.prediction.BlockCache;
import app.world.block.SpellBlock;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;

public class ElectricChargeSpell extends DpsSpell {
    private com.badlogic.ashley.core.Entity leftBeam;
    private com.badlogic.ashley.core.Entity centerBeam;
    private com.badlogic.ashley.core.Entity rightBeam;
    private float timer = 0;
    /**
     * This initializer runs after `init` (which the base constructor calls), so every instance
     * starts with 10 charges.
     */
    protected int remainingCharges = 10;

    @Override
    public void activate(SpellBlock block) {
        super.activate(block);
        // This anchor uses a fixed 120 above the cell, whereas `cast` uses the block-type offset,
        // so the beams can shift on the first activation.
        float y = EventBus.getGame().getPlayScreen().getCell().getY() + 120;
        float x = EventBus.getGame().stage.camera.viewport.getWorldWidth() / 2;

        if (leftBeam != null) {
            leftBeam.getComponent(ActorRefComponent.class).lightning.setEndpoints(
                    new Vector2(x - 100, y + 520),
                    new Vector2(x - 100, y + 10)
            );
        }
        if (centerBeam != null) {
            centerBeam.getComponent(ActorRefComponent.class).lightning.setEndpoints(
                    new Vector2(x, y + 520),
                    new Vector2(x, y - 10)
            );
        }
        if (rightBeam != null) {
            rightBeam.getComponent(ActorRefComponent.class).lightning.setEndpoints(
                    new Vector2(x + 100, y + 520),
                    new Vector2(x + 100, y + 10)
            );
        }

        remainingCharges--;
        if (remainingCharges <= 0) {
            running = false;
        }
    }

    public void init() {
        // `spellData` must be set before `super.init()`, because `DpsSpell.init` reads `dps` from
        // its config.
        spellData = EventBus.getGame().data.spells.get("electric-charge-fall");
        super.init();
        // Overrides the base duration; the beams created in `cast` are given this same lifetime.
        duration = Float.parseFloat(spellData.getConfig().get("expiration"));
        running = true;
    }

    @Override
    public void cast() {
        super.cast();
        float y = EventBus.getGame().getPlayScreen().getCell().getY() + spellData.getBlockOffset(EventBus.getGame().getPlayScreen().getCell().getBlock().getType());
        float x = EventBus.getGame().stage.camera.viewport.getWorldWidth() / 2;
        leftBeam = EventBus.getGame().effects.createLightning(
                new Vector2(x - 100, y + 520),
                new Vector2(x - 100, y + 10),
                duration, 5, 25, 40f, Lightning.BoltColor.BLUE);
        centerBeam = EventBus.getGame().effects.createLightning(
                new Vector2(x, y + 520),
                new Vector2(x, y - 10),
                duration, 5, 25, 40f, Lightning.BoltColor.BLUE);
        rightBeam = EventBus.getGame().effects.createLightning(
                new Vector2(x + 100, y + 520),
                new Vector2(x + 100, y + 10),
                duration, 5, 25, 40f, Lightning.BoltColor.BLUE);
        // Restarting the timer means the first tick comes 0.2 s after each cast.
        timer = 0;
        EventBus.getGame().sounds.play("electric_discharge", EventBus.getGame().getPlayScreen().getCell().getY(), 0.1f);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public float update() {
        float delta = super.update();

        // Tier-2 cells take double damage.
        float mod = EventBus.getGame().getPlayScreen().getCell().getTier() == 2 ? 2f : 1f;

        timer += delta;
        if (timer > 0.2f) {
            if (!suppressed) {
                BigNumber damage = BlockCache.genBlock(EventBus.getGame().progressManager.getCurrentLevel()).copy();
                // Each tick deals 0.2 of a second's worth of damage. For example, with a dps of 50
                // on a tier-2 cell that is 50 × 2 × 0.2 = 20 times the level block value. About
                // five ticks a second add up to dps × mod.
                damage.multiply(dps * mod * 0.2f);
                EventBus.getGame().getPlayScreen().getCell().applyDamage(damage, minDamage, maxDamage,
                        EventBus.getGame().playArea.getWidth() / 2 + MathUtils.random(-200f, 200f),
                        EventBus.getGame().playArea.getHeight() / 2
                );
                damage.free();
            }
            // Any time past 0.2 s is discarded rather than carried over, so ticks land on the
            // first frame after each 0.2 s.
            timer = 0;
        }

        return delta;
    }

    @Override
    public SpellTarget getEffect() {
        return null;
    }
}
