/*
 * Shared base for zone bosses. init resets bossHealth, and intro schedules a delayed camera shake
 * through a temporary engine entity. Numeric tuning is parsed from the zone's string bossConfig
 * map. Destroying a boss reports the defeat to the play screen after the block's own teardown.
 */
package enemy.boss;

import com.badlogic.ashley.core.Entity;
import app.game.GameScreen;
import app.world.block.CorruptedBlock;
import com.uwsoft.editor.renderer.systems.action.Actions;

import java.util.HashMap;

public abstract class BossBase extends CorruptedBlock {

    /** The boss's health in percent: full (100) when the boss is set up at its row. */
    protected int bossHealth;

    public BossBase(GameScreen game) {
        super(game);
    }

    @Override
    public void destroy() {
        super.destroy();

        game.getPlayScreen().onBossDefeated();
    }

    @Override
    public String getAnimName() {
        // The spine name comes from the zone the world is in now, whereas config uses
        // getZoneIndex(row).
        int zoneIndex = game.getPlayScreen().getWorld().getZoneIndex();
        return game.gameData.world.zones.get(zoneIndex).getMainBossSpineName();
    }

    @Override
    public void init(int row) {
        super.init(row);

        bossHealth = 100;
    }

    @Override
    protected void intro() {
        super.intro();

        // This entity exists only to carry the delayed action; IntroFinishTask removes it after
        // the 1.6 delay.
        Entity entity = game.engine.createEntity();
        game.engine.addEntity(entity);
        Actions.addAction(
            entity,
            Actions.sequence(
                Actions.delay(1.6f),
                Actions.run(new IntroFinishTask(this, entity))
            )
        );
    }

    protected HashMap<String, String> getBossConfig() {
        return game.gameData.world.zones.get(getZoneIndex(row)).bossConfig;
    }

    protected Float getConfigValue(String key) {
        // Throws NullPointerException when the key is absent, because Float.parseFloat rejects
        // null, and NumberFormatException when the value is not numeric.
        return Float.parseFloat(getBossConfig().get(key));
    }

    @Override
    protected String getHealAnimName() {
        return "healing";
    }
}
