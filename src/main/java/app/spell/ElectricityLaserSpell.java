/*
 * Casts a laser spell that costs electricity. If the current block allows spells and the spare
 * supply (produced minus used) covers the spell's power, it spawns three red lightning bolts and
 * deals area damage unless suppressed. It also sweeps a particle entity from left to right, and
 * update keeps the bolts' lower ends on that entity. The meter briefly shows usage including the
 * spell's power, and a timer task restores it 0.2 s later. The electricity counts are read from
 * prefs in init and refreshed by two event-bus events this object listens to from construction on.
 */
package app.spell;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidBlock;
import com.uwsoft.editor.renderer.systems.action.Actions;
import com.uwsoft.editor.renderer.systems.action.data.ActionData;

import app.game.Prefs;
import app.game.core.components.ActorRefComponent;
import app.game.core.components.ParticleEffectComponent;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.boss.intro.EventLocationBlock;
import app.effects.lightning.Lightning;
import app.action.tween.ActionFactory;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;

public class ElectricityLaserSpell extends AreaDamageSpell implements EventListener {

    /**
     * Bolt entities created by a successful cast; update re-aims each one while it is non-null.
     */
    private Entity leftLine;
    private Entity centerLine;
    private Entity rightLine;
    /**
     * Component of effectEntity whose item position is the moving point all three bolts end at.
     */
    private ParticleEffectComponent lineComponent;
    /**
     * Horizontal middle of the world viewport, taken at cast time; the bolts stand at -150, 0 and
     * +150 from it.
     */
    private float centerX;

    Entity effectEntity;
    /**
     * Copy of the base class's baseY, taken right after super.cast(), used as the vertical
     * reference for every bolt and for the sweep.
     */
    private float baseY2;
    private Timer taskQueue;
    /**
     * Seconds before LaserLineRemovalTask resets the meter; set to 0.2 in init.
     */
    private float delay2;
    /**
     * Height above baseY2 at which every bolt starts.
     */
    private float lightningHeight = 520;

    private Prefs electricityData;
    /**
     * Integer copies of the prefs values, package-visible so LaserLineRemovalTask can read them.
     */
    int usingElectricity;
    int producedElectricity;

    private Color labelColor;

    /**
     * Electricity a cast needs, read from the spell's config.
     */
    private int power;

    public ElectricityLaserSpell() {
        // Registration happens at construction, so events that arrive before init are also
        // handled; init then reads the prefs again anyway.
        EventBus.addListener(this);
    }

    private void scheduleRemoval() {
        // The reset runs on libGDX's shared Timer after delay2 seconds; start() resumes that timer
        // if it had been stopped.
        taskQueue.scheduleTask(new LaserLineRemovalTask(this), delay2);
        taskQueue.start();
    }

    private ActionData buildEndAction() {
        // Moves the particle item to 120 right of centre at baseY2 + 10 over the cast duration,
        // then removes its entity. From the start at centerX - 120 set in cast, the item travels
        // 240 units in 0.4 s.
        return Actions.sequence(
                ActionFactory.moveTo(centerX + 120, baseY2 + 10, duration),
                Actions.run(new LaserRemoveTask(this))
        );
    }

    @Override
    public void init() {
        // The spell entry is looked up first because the config reads below go through spellData.
        spellData = EventBus.getGame().spellDatabase.spells.get("electricity-laser");
        super.init();
        // Integer.parseInt throws NumberFormatException if the power value is missing or not an
        // integer.
        power = Integer.parseInt(spellData.getConfig().get("power"));
        minDamage = Float.parseFloat(spellData.getConfig().get("minDmgPercent"));
        maxDamage = Float.parseFloat(spellData.getConfig().get("maxDmgPercent"));
        delay2 = 0.2f;
        taskQueue = Timer.instance();
        // A copy of orange with alpha 0.4, so the shared Color.ORANGE constant is left unchanged.
        labelColor = new Color(Color.ORANGE);
        labelColor.a = .4f;
        electricityData = EventBus.getGame().getPlayScreen().getPlayState().electricityPrefs;
        // Float prefs are truncated to int, so 7.9 becomes 7.
        producedElectricity = (int) readProducedElectricity(electricityData);
        usingElectricity = (int) readUsingElectricity(electricityData);
    }

    @Override
    public void cast() {
        // Asteroid blocks spell
        if (EventBus.getGame().getPlayScreen().getBlockController().getBlock() instanceof AsteroidBlock) {
            EventBus.getGame().getPlayScreen().hud.messageBox.showMessage(EventBus.translate("$TEXT_ASTEROID_BLOCK_SPELL_ANAVAILABLE"), 2f, null, true);
            return;
        }
        // Location block blocks spell
        if (EventBus.getGame().getPlayScreen().getBlockController().getBlock() instanceof EventLocationBlock) {
            EventBus.getGame().getPlayScreen().hud.messageBox.showMessage(EventBus.translate("$TEXT_LOCATION_BLOCK_SPELL_ANAVAILABLE"), 2f, null, true);
            return;
        }
        // Casts only when the spare supply covers power: with produced 10 and using 6, power 4
        // passes (4 <= 4) but power 5 does not.
        if (power <= (producedElectricity - usingElectricity)) {
            super.cast();
            baseY2 = baseY;
            centerX = EventBus.getGame().renderer.mainPass.viewport.getWorldWidth() / 2f;

            // The same 0.4 s serves as the bolt lifetime and as the sweep time in buildEndAction.
            duration = 0.4f;
            leftLine = EventBus.getGame().effects.spawnLightning(
                    new Vector2(
                        centerX - 150,
                        baseY2 + lightningHeight
                    ),
                    new Vector2(
                        centerX - 150,
                        baseY2 + 10
                    ),
                    duration, 5, 25, 40f, Lightning.BoltColor.RED
            );
            // The centre bolt ends 10 below baseY2, where the side bolts end 10 above it; all
            // three share the same timing arguments and colour.
            centerLine = EventBus.getGame().effects.spawnLightning(
                    new Vector2(
                        centerX,
                        baseY2 + lightningHeight
                    ),
                    new Vector2(
                        centerX,
                        baseY2 - 10
                    ),
                    duration, 5, 25, 40f, Lightning.BoltColor.RED
            );
            rightLine = EventBus.getGame().effects.spawnLightning(
                    new Vector2(
                        centerX + 150,
                        baseY2 + lightningHeight
                    ),
                    new Vector2(
                        centerX + 150,
                        baseY2 + 10
                    ),
                    duration, 5, 25, 40f, Lightning.BoltColor.RED
            );
            // When suppressed, only the damage is skipped; the visuals and the meter preview still
            // run.
            if (!suppressed) {
                applyDamage();
            }
            effectEntity = ParticleEffectComponent.createEntity(EventBus.getGame());
            lineComponent = effectEntity.getComponent(ParticleEffectComponent.class);
            // Sweep start is 120 left of centre at the same height that buildEndAction moves to.
            lineComponent.item.x = centerX - 120;
            lineComponent.item.y = baseY2 + 10;
            Actions.addAction(effectEntity, buildEndAction());
            // The meter previews usage including this cast, and scheduleRemoval later restores the
            // plain values.
            EventBus.getGame().getPlayScreen().hud.electricityMeter.update(usingElectricity + power, producedElectricity);
            scheduleRemoval();
        } else {
            showText(EventBus.translate("$SPELL_TITLE_NOT_ENOUGH_ELECTRICITY"), labelColor, 1.25f);
            // The failure path also previews usage plus power, with the extra flag set, and is
            // reset by the same timer task.
            EventBus.getGame().getPlayScreen().hud.electricityMeter.update(usingElectricity + power, producedElectricity, true);
            scheduleRemoval();
        }
    }

    @Override
    public float update() {
        // Every frame, each existing bolt keeps its fixed top and moves its lower end to the
        // particle item, so the three bolts converge on the sweeping point; the centre bolt ends
        // 20 lower.
        if (leftLine != null)
            leftLine.getComponent(ActorRefComponent.class).lightning.setEndpoints(new Vector2(centerX - 150, baseY2 + lightningHeight),
                    new Vector2(lineComponent.item.x, lineComponent.item.y));
        if (centerLine != null)
            centerLine.getComponent(ActorRefComponent.class).lightning.setEndpoints(new Vector2(centerX, baseY2 + lightningHeight),
                    new Vector2(lineComponent.item.x, lineComponent.item.y - 20));
        if (rightLine != null)
            rightLine.getComponent(ActorRefComponent.class).lightning.setEndpoints(new Vector2(centerX + 150, baseY2 + lightningHeight),
                    new Vector2(lineComponent.item.x, lineComponent.item.y));
        return super.update();
    }

    private float readProducedElectricity(Prefs data) {
        // Stored value, or 0 when it is absent.
        return Prefs.getValueOrDefault("producedElectricity", 0f);
    }

    private float readUsingElectricity(Prefs data) {
        return Prefs.getValueOrDefault("usingElectricity", 0f);
    }

    @Override
    public void onEvent(String key, Object data) {
        // Either event replaces the prefs reference with the event data and re-reads both counts;
        // the data must be a Prefs, or the cast throws ClassCastException.
        if (key.equals("USING_ELECTRICITY_AMOUNT_CHANGED") || key.equals("PRODUCED_ELECTRICITY_AMOUNT_CHANGED")) {
            electricityData = (Prefs) data;
            producedElectricity = (int) readProducedElectricity(electricityData);
            usingElectricity = (int) readUsingElectricity(electricityData);
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"USING_ELECTRICITY_AMOUNT_CHANGED", "PRODUCED_ELECTRICITY_AMOUNT_CHANGED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
