/*
 * Spawns a gas effect on the current block and, while active, waits for the listed lasers to start
 * their cooldown. The moment that happens picks one of three outcomes by elapsed: up to 1.6 s, a
 * small hit of dps / 3 that also interrupts healing on corrupted or boss blocks; 1.6 to 4.5 s,
 * activating ice-cannon; 5 to 8.8 s, a large hit of dps × 15 with extra effects. Each outcome
 * hides the gas and calls stop(), which removes the listener. An event between 4.5 and 5 s or
 * after 8.8 s has no effect. On an immune block cast() completes right away and never listens.
 */
package app.spell;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.prediction.BlockController;
import app.util.MessageParams;
import app.world.block.CorruptedBlock;
import com.uwsoft.editor.renderer.components.MainItemComponent;

/*
 * Reacts when mining-laser, electric-zap or green-laser starts its cooldown;
 * the outcome depends on the value of elapsed at that moment.
 */
public class MiracleGasSpell extends Spell implements EventListener
{

    /**
     * Read from the config in init(); the small hit deals dps / 3 and the large hit dps × 15, so
     * dps 30 gives 10 against 450.
     */
    private float dps;

    private com.badlogic.ashley.core.Entity gasEffect;

    private void explodeLarge()
    {
        // initXPos holds a y value, the block's effect line plus 100, and is used as the y of the
        // explosion and extra effects.
        final float initXPos = EventBus.getGame().getWorld().getBlockController().getEffectY() + 100;
        EventBus.getGame().effects.spawn("explosion-pe", EventBus.getGame().stage.camera.viewport.getWorldWidth() / 2, initXPos, 3f);
        // Hits at the centre of the view, not at the gas position.
        EventBus.getGame().getWorld().getBlockController().hitBlock(0, dps * 15f, minDamage, maxDamage, EventBus.getGame().view.getWidth() / 2, EventBus.getGame().view.getHeight() / 2);
        EventBus.getGame().sound.playSound("im_mining_laser_explode");
        EventBus.getGame().effects.spawnAt(1, 1, initXPos);
        EventBus.getGame().effects.spawnAt(EventBus.getGame().stage.camera.viewport.getWorldWidth() / 2, initXPos, 0.9f, 0.8f);
    }

    private void explodeSmall()
    {
        final float initXPos = EventBus.getGame().getWorld().getBlockController().getEffectY() + 100;
        EventBus.getGame().effects.spawn("explosion-pe", EventBus.getGame().stage.camera.viewport.getWorldWidth() / 2, initXPos, 3f);
        EventBus.getGame().getWorld().getBlockController().hitBlock(0, dps / 3f, minDamage, maxDamage, EventBus.getGame().view.getWidth() / 2, EventBus.getGame().view.getHeight() / 2);
        EventBus.getGame().sound.playSound("im_mining_laser_explode");
    }

    private void applyTierEffect()
    {
        if (elapsed >= 0 && elapsed <= 1.6f)
        {
            explodeSmall();
            gasEffect.getComponent(MainItemComponent.class).visible = false;
            // In corrupted or boss zones the current block is cast to CorruptedBlock and its
            // healing interrupted.
            if (EventBus.getGame().getWorld().getBlockController().getZoneType() == BlockController.ZoneType.CORRUPTED || EventBus.getGame().getWorld().getBlockController().getZoneType() == BlockController.ZoneType.BOSS)
            {
                ((CorruptedBlock) EventBus.getGame().getWorld().getBlockController().getCurrentBlock()).interruptHeal();
                showText(EventBus.translate("$CD_MIRACLE_GAS_YELLOW_TEXT"), com.badlogic.gdx.graphics.Color.WHITE, 1.25f);
            }
            stop();
        }
        else if (elapsed > 1.6f && elapsed <= 4.5f)
        {
            EventBus.getGame().getWorld().getSpells().activate("ice-cannon");
            showText(EventBus.translate("$CD_MIRACLE_GAS_BLUE_TEXT"), com.badlogic.gdx.graphics.Color.WHITE, 1.25f);
            gasEffect.getComponent(MainItemComponent.class).visible = false;
            stop();
        }
        else if (elapsed > 5f && elapsed <= 8.8f)
        {
            gasEffect.getComponent(MainItemComponent.class).visible = false;
            showText(EventBus.translate("$CD_MIRACLE_GAS_RED_TEXT"), com.badlogic.gdx.graphics.Color.WHITE, 1.25f);
            explodeLarge();
            stop();
        }
    }

    @Override
    public void onEvent(String id, Object payload)
    {
        // The payload is cast to MessageParams, and its "spell_name" entry decides whether the
        // event counts.
        MessageParams params = (MessageParams) payload;
        if (params.get("spell_name").equals("mining-laser") || params.get("spell_name").equals("electric-zap") || params.get("spell_name").equals("green-laser"))
        {
            applyTierEffect();
        }
    }

    @Override
    public String[] getEvents()
    {
        return new String[]{"SPELL_COOLDOWN_STARTED"};
    }

    @Override
    public void init()
    {
        super.init();
        spellData = EventBus.getGame().configs.spells.get("miracle-gas");
        // A fixed lifetime of 9 s, which covers the last window that ends at 8.8 s.
        duration = 9;
        dps = Float.parseFloat(spellData.getConfig().getChildByName("dps").getText());
    }

    @Override
    public void stop()
    {
        // Unregisters before the parent stop(), so no further cooldown events reach this spell
        // after any of the three outcomes.
        EventBus.removeListener(this);
        super.stop();
    }

    @Override
    public GameMode[] getModes()
    {
        return new GameMode[]{GameMode.GAME};
    }

    @Override
    public SpellTarget getEffect()
    {
        return null;
    }

    @Override
    public void cast()
    {
        super.cast();
        // On an immune block the spell completes without registering the listener or spawning
        // gasEffect.
        if (isImmune())
        {
            complete();
            return;
        }
        EventBus.addListener(this);
        float row = EventBus.getGame().getWorld().getBlockController().getEffectY() + spellData.getBlockOffset(EventBus.getGame().getWorld().getBlockController().getBlock().getType());
        gasEffect = EventBus.getGame().effects.spawn("miracle-gas-pe", EventBus.getGame().stage.camera.viewport.getWorldWidth() / 2, row, 4f);
    }
}
