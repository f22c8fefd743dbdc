package app.spell;

import app.core.EventBus;

/**
 * Abstract class that represents a mining spell
 */
public abstract class BaseMiningSpell extends Spell
{
    private com.badlogic.gdx.graphics.Color transGrey;

    /**
     * Identifier of the resource name that is consumed to activate this spell
     */
    protected String material;
    /**
     * String unique identifier of the string that is later taken
     * from the localization service for translation
     */
    protected String messageKey;

    /**
     * How much of the {@link #material} is consumed
     */
    protected int count;

    /**
     * Called at the initialization of the spell
     */
    @Override
    public void init()
    {
        super.init();
        duration = getCooldown();
        // Integer.parseInt and Float.parseFloat below throw NumberFormatException if a config
        // value is not numeric.
        count = Integer.parseInt(spellData.getConfig().getChildByName("material").getAttribute("count", "1"));
        material = spellData.getConfig().getChildByName("material").getText();
        minDamage = Float.parseFloat(spellData.getConfig().getChildByName("minDmgPercent").getText());
        maxDamage = Float.parseFloat(spellData.getConfig().getChildByName("maxDmgPercent").getText());
        transGrey = new com.badlogic.gdx.graphics.Color(com.badlogic.gdx.graphics.Color.ORANGE);
        transGrey.a = 0.4f;
    }

    @Override
    public void cast()
    {
        // The material is checked before anything is spent, so a cast that cannot be paid for
        // consumes nothing.
        if (EventBus.getGame().player.getMaterialAmount(material) >= count)
        {
            // Payment comes before super.cast() and fire(), so the spell's action only runs once
            // the cost has been taken.
            EventBus.getGame().player.spendMaterialAmount(material, count, false);
            super.cast();
            fire();
        }
        else
        {
            // When material is short, neither super.cast() nor fire() is called; only the
            // translucent message built in init() is shown.
            showText(EventBus.translate(messageKey), transGrey, 1.25f);
        }
    }

    /**
     * Mining spells have no effect target
     *
     * @return {@code null}
     */
    @Override
    public SpellTarget getEffect()
    {
        return null;
    }

    /**
     * Main spell action; what actually happens when this ability is cast
     */
    protected abstract void fire();

    /**
     * @return Duration of this spell
     */
    protected abstract float getCooldown();
}
