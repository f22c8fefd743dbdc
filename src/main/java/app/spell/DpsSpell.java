/*
 * Base for damage-over-time spells. `init` reads `dps` from the config. `suppress` raises a flag
 * that subclasses check to skip damage while their visuals carry on.
 */
package app.spell;

public class DpsSpell extends Spell {
    protected float dps;
    protected boolean suppressed = false;

    public void init() {
        super.init();
        dps = Float.parseFloat(spellData.getConfig().get("dps"));
    }

    public void suppress() {
        suppressed = true;
    }

    @Override
    public SpellTarget getEffect() {
        return null;
    }
}
