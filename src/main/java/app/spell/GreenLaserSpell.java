package app.spell;

import app.core.EventBus;
import app.effects.lightning.Lightning;

public class GreenLaserSpell extends BeamSpell {
    public void init() {
        // spellData and the bolt settings must be set before super.init(). Same as the zap, but a
        // wider bolt and a 0.3 interval.
        spellData = EventBus.getGame().data.spells.get("green-laser");
        requireText = "$SPELL_REQUIRE_DESC_GREEN_LASER";
        interval = 0.3f;
        segments = 7;
        width = 50;
        thickness = 10f;
        color2 = Lightning.BoltColor.GREEN;
        super.init();
    }
}
