/*
 * Spell carrying a scale factor that can also stretch its duration, for example 1 × 1.5 gives 1.5
 * s; it has no beam target.
 */
package app.spell;

public class ScaledSpell extends Spell {
    protected float scale = 1;

    public void setScale2(float scale) {
        this.scale = scale;
    }

    public void scaleDuration(float mod) {
        duration *= mod;
    }

    @Override
    public SpellTarget getEffect() {
        return null;
    }
}
