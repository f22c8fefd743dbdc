/*
 * One-shot laser: loads the `mining-laser` data, then on `cast` draws a laser at the target height
 * and applies a single hit. A duration of 0 makes the first update stop it.
 */
package app.spell;

import app.core.EventBus;

public class MiningLaserSpell extends AreaDamageSpell {
    public void init() {
        spellData = EventBus.getGame().data.spells.get("mining-laser");
        super.init();
        // Set after `super.init()` so it replaces the inherited duration; `elapsed >= 0` holds on
        // the first update.
        duration = 0;
    }

    public void cast() {
        super.cast();
        EventBus.getGame().effects.drawLaser(color, baseY, 0.1f);
        drawEffect();
    }
}
