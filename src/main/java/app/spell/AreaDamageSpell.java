/*
 * Deals area damage sized from the current level's block value and the spell's dps. `init` reads
 * the minimum and maximum damage percentages from the spell config, and `cast` fixes the target
 * height for the cast. Each `drawEffect` call applies one hit and then spawns a burst at that
 * height. Subclasses decide when `drawEffect` runs.
 */
package app.spell;

import app.core.EventBus;
import app.number.BigNumber;
import app.prediction.BlockCache;

public class AreaDamageSpell extends DpsSpell {
    protected com.badlogic.gdx.graphics.Color color;
    protected float baseY;

    @Override
    public void init() {
        super.init();
        color = new com.badlogic.gdx.graphics.Color(0.77254903F, 0.45490196F, 0.1764706F, 1.0F);
        minDamage = Float.parseFloat(spellData.getConfig().get("minDmgPercent"));
        maxDamage = Float.parseFloat(spellData.getConfig().get("maxDmgPercent"));
    }

    @Override
    public void cast() {
        super.cast();
        // Target height for this cast: the cell's y plus a per-block-type offset from the spell
        // data. It is worked out once here, so later hits and bursts use the height the cell had
        // at cast time.
        baseY = EventBus.getGame().getPlayScreen().getCell().getY() + spellData.getBlockOffset(EventBus.getGame().getPlayScreen().getCell().getBlock().getType());
    }

    protected void applyDamage() {
        // Works on a copy so that the multiply changes only this hit's value, not the value
        // `BlockCache` hands out. The copy is released with `free` once the cell has taken it.
        BigNumber damage = BlockCache.genBlock(EventBus.getGame().progressManager.getCurrentLevel()).copy();
        damage.multiply(dps);
        EventBus.getGame().getPlayScreen().getCell().applyDamage(damage, minDamage, maxDamage);
        damage.free();
    }

    protected void drawEffect() {
        if (!suppressed) {
            applyDamage();
        }
        EventBus.getGame().effects.spawnBurst(EventBus.getGame().stage.camera.getViewport().getWorldWidth() / 2, baseY, 0.4f, 0.2f);
    }
}
