/*
 * Orange electric beam: loads the `electric-zap` data and bolt settings before `super.init()`,
 * which reads that config.
 */
package app.spell;

import app.core.EventBus;
import app.effects.lightning.Lightning;

public class ElectricZapSpell extends BeamSpell {
    public void init() {
        spellData = EventBus.getGame().data.spells.get("electric-zap");
        requireText = "$SPELL_REQUIRE_DESC_ELECTRIC_ZAP";
        interval = 0.2f;
        segments = 7;
        width = 20;
        thickness = 10f;
        color2 = Lightning.BoltColor.ORANGE;
        super.init();
    }
}
