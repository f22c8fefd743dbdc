/*
 * A boss block that only reads its hit multiplier, heal time and heal speed coefficient from
 * config on init.
 */
package enemy.boss;

import app.game.GameScreen;

public class TimedBlock extends BossBase {
	public TimedBlock(GameScreen game) {
		super(game);
	}

	@Override
	public void init(int row) {
		super.init(row);
		this.hitMod = this.getConfigValue("hitMod");
		this.healLimit = this.getConfigValue("healTime");
		this.healPool.multiply(this.getConfigValue("healSpeedCoeff").floatValue());
	}
}
