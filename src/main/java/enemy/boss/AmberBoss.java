/*
 * Boss whose behaviour depends on whether the player owns a tesla coil, which updateHealSpeed
 * reads into teslaActive on every frame. init loads timings and coefficients from the zone's boss
 * config, builds both lightning effects and sets the heal pool. After that, act refreshes the heal
 * pool, follows the body bone and updates whichever effect matches teslaActive, and draw renders
 * that same effect. Each hit first prompts the player about the first missing quest item, and
 * ice-cannon spells on this boss get a configured duration.
 */
package enemy.boss;

import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Bone;
import app.game.GameScreen;
import app.core.EventBus;
import app.effects.lightning.Lightning;
import app.effects.lightning.LightningGroup;
import app.effects.lightning.LightningStorm;
import app.spell.Spell;

public class AmberBoss extends BossBase {
    private float healSpeedCoeff;
    private float healTime;
    private float healInterval;

    private float teslaHealSpeedCoeff;
    private float teslaHealTime;
    private float teslaHealInterval;

    /**
     * Duration given to every ice-cannon spell placed on this boss, read from the
     * "freezeSpellTime" config key in init.
     */
    private float freezeSpellTime;

    /**
     * Lightning from the body bone to arcPosition, used while no coil is owned; act moves its
     * start to the body every frame.
     */
    private LightningStorm arcEffect;
    private Vector2 bodyPosition = new Vector2();
    private Vector2 arcPosition = new Vector2();

    /**
     * Buffer reused by getBodyPosition, so each call overwrites the vector that the previous call
     * returned.
     */
    private Vector2 boneWorldPosition = new Vector2();

    private boolean teslaActive = false;
    /**
     * Lightning from the body to coilPosition, used while the coil is owned; act resets its
     * endpoints every frame.
     */
    private LightningGroup coilEffect;
    private Vector2 coilPosition = new Vector2();

    private boolean pendingFlag = false;
    private long dischargeSoundId;

    public AmberBoss(GameScreen game) {
        super(game);
    }

    /**
     * Shows at most one hint, and only while the message box is free. Checks run in this order:
     * HDD, all four PC parts, then the coil. The first missing item picks the message, and if all
     * are present nothing is shown.
     */
    private void showMissingRequirement() {
        if (!game.getPlayScreen().hud.messageBox.isShowing()) {
            if (!hasEncryptedHdd()) {
                game.getPlayScreen().hud.messageBox.show(EventBus.translate("$CD_AMBER_BOSS_MSG_NO_HDD"), 3);
            } else if (!hasPcParts()) {
                game.getPlayScreen().hud.messageBox.show(EventBus.translate("$CD_AMBER_BOSS_MSG_NO_OLD_PC"), 3);
            } else if (!hasTeslaCoil()) {
                game.getPlayScreen().hud.messageBox.show(EventBus.translate("$CD_AMBER_BOSS_MSG_NO_TESLA_COIL"), 3);
            }
        }
    }

    private void setupEffects() {
        bodyPosition.set(getBodyPosition());
        // Both targets are computed once, from the position at init time, so they do not follow
        // the boss if it moves later.
        arcPosition.set(240, getPos().y + 125);

        arcEffect = new LightningStorm();
        arcEffect.setup(bodyPosition, arcPosition);

        coilEffect = new LightningGroup();
        coilEffect.spawn(7, 20);
        coilEffect.setThickness(50);
        coilEffect.setColor(Lightning.BoltColor.ORANGE);

        coilPosition.set(240, getPos().y + 800);
    }

    private boolean hasEncryptedHdd() {
        return EventBus.getGame().progress.hasItem("encrypted_hdd");
    }

    private boolean hasPcParts() {
        // Each of the four part counts must be positive; a zero for any single part fails the
        // whole check.
        return EventBus.getGame().progress.getCount("pc-part-1") > 0 &&
            EventBus.getGame().progress.getCount("pc-part-2") > 0 &&
            EventBus.getGame().progress.getCount("pc-part-3") > 0 &&
            EventBus.getGame().progress.getCount("pc-part-4") > 0;
    }

    private boolean hasTeslaCoil() {
        return EventBus.getGame().progress.getCount("tesla-coil") > 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Runs every frame, so gaining or losing the coil switches both the effect and the heal
        // pool on the next frame.
        updateHealSpeed();

        // Copied into bodyPosition because getBodyPosition hands back its shared buffer, which the
        // next call would overwrite.
        bodyPosition.set(getBodyPosition());

        if (active) {
            if (teslaActive) {
                coilEffect.setEndpoints(getBodyPosition(), coilPosition);
            } else {
                arcEffect.setStart(bodyPosition);
                arcEffect.update(delta);
            }
        }
    }

    @Override
    public void addSpellToBlock(Spell spell) {
        super.addSpellToBlock(spell);

        // Only ice-cannon is retimed; every other spell keeps the duration that the base class
        // gave it.
        if (spell.spellData.getName().equals("ice-cannon")) {
            spell.duration = freezeSpellTime;
        }
    }

    @Override
    public void draw(float x, float z) {
        super.draw(x, z);

        if (active) {
            if (teslaActive) {
                coilEffect.render();
            } else {
                arcEffect.render();
            }

        } else if (getHp().compareTo(getMaxHp()) == -1) {
            if (teslaActive) {
                coilEffect.render();
            }
        }
    }

    @Override
    public float hit() {
        // Runs on every hit, before the base hit is applied; the base result is returned
        // unchanged.
        showMissingRequirement();

        return super.hit();
    }

    @Override
    public void init(int row) {
        super.init(row);

        healTime = getConfigValue("healTime");
        healInterval = getConfigValue("healInterval");

        teslaHealTime = getConfigValue("teslaHealTime");
        teslaHealInterval = getConfigValue("teslaHealInterval");
        teslaHealInterval = getConfigValue("teslaHealInterval");

        freezeSpellTime = getConfigValue("freezeSpellTime");

        healSpeedCoeff = getConfigValue("healSpeedCoeff");
        teslaHealSpeedCoeff = getConfigValue("teslaHealSpeedCoeff");

        // Effects are built after super.init, because they read the skeleton and position it sets.
        // They must exist before updateHealSpeed, which picks the effect that act uses.
        setupEffects();
        updateHealSpeed();
    }

    public Vector2 getBodyPosition() {
        Bone bone = skeleton.findBone("Body_Control");
        // Local offset (-20, 730) in Body_Control bone space. It is reset on each call because
        // localToWorld converts the vector in place.
        boneWorldPosition.set(-20, 730);
        bone.localToWorld(boneWorldPosition);

        return boneWorldPosition;
    }

    /**
     * Heal pool is row hp times the active coefficient, e.g. 1000 × 0.02 = 20. Without the coil,
     * a heal starts whenever hp is below max and none runs.
     */
    public void updateHealSpeed() {
        // A positive "tesla-coil" material amount selects the coil branch, both here and in act
        // and draw.
        teslaActive = game.progress.getMaterialAmount("tesla-coil") > 0;

        // Both branches rebuild the pool from the current row hp on every call, so a change in row
        // hp or coefficient takes effect at once.
        if (teslaActive) {
            healPool.set(game.getPlayScreen().getWorld().getRowHp(row));
            healPool.multiply(teslaHealSpeedCoeff);
        } else {
            healPool.set(game.getPlayScreen().getWorld().getRowHp(row));
            healPool.multiply(healSpeedCoeff);

            if (!healing && getHp().compareTo(getMaxHp()) == -1) {
                startHeal();
            }
        }
    }

    @Override
    public void startHeal() {
        super.startHeal();

        // The returned id is kept so that stopHeal can refer to this same sound instance.
        dischargeSoundId = game.sound.play("electric_discharge", game.getPlayScreen().getWorld().getCameraPosition(), 0.3f);
    }

    @Override
    protected void stopHeal() {
        super.stopHeal();

        // The field starts at 0, so if no discharge has played yet, no update is sent.
        if (dischargeSoundId != 0) {
            game.sound.updateSoundInstance("electric_discharge", dischargeSoundId);
        }
    }
}
