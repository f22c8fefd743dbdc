/*
 * An earth block whose behaviour hangs on one shared saved flag: when the flag is set and the
 * block's row equals the HUD's current block index, it counts as frozen, uses its hit multiplier
 * and the second region set, and has no spell immunities. Otherwise hits get a zero multiplier and
 * three spells are ignored. freeze sets the flag and destroy clears it.
 */
package enemy.boss;

import app.game.GameScreen;
import app.core.EventBus;
import app.world.block.EarthBlock;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.ZoneVO;
import com.gartevik.demolisher.logic.techs.Freezable;

public class LavaBlock extends EarthBlock implements Freezable {
	/**
	 * Static, so one freeze marks every LavaBlock as frozen whenever its row is the current one.
	 */
	private static String frozenKey = "LAVA_BLOCK_FROZEN";

	public LavaBlock(GameScreen game) {
		super(game);
	}

	public boolean isFrozenAt(int row) {
		return EventBus.getGame().transitions.getBulkBoolean(frozenKey) && this.isInCurrentZone(row);
	}

	public boolean isFrozen() {
		return this.isFrozenAt(this.row);
	}

	@Override
	public void destroy() {
		super.destroy();
		EventBus.getGame().transitions.putValue(frozenKey, "false");
	}

	@Override
	public void draw(float alpha, float parentAlpha) {
		super.draw(alpha, parentAlpha);
	}

	@Override
	public void freeze() {
		EventBus.getGame().transitions.putValue(frozenKey, "true");
		// Clearing matters because getSpellImmunityList refills the list only while it is empty
		// and the block is not frozen.
		this.spellImmunityList.clear();
	}

	@Override
	public String getBlockName() {
		return BLOCK_NAME;
	}

	@Override
	public float getHitMod() {
		return !this.isFrozenAt(this.row) ? 0.0F : this.hitMod;
	}

	@Override
	protected Array<String> getRegionNames(int row) {
		ZoneVO zoneVO = this.game.gameData.zoneConfig.zones.get(this.getZoneIndex(row));
		return this.isFrozenAt(row) ? zoneVO.regionsVO.plasts2 : zoneVO.regionsVO.plasts;
	}

	@Override
	public Array<String> getSpellImmunityList() {
		// Filled lazily; once frozen the list stays empty, and after unfreezing it is refilled on
		// the next call.
		if(this.spellImmunityList.size == 0 && !this.isFrozenAt(this.row)) {
			this.spellImmunityList.add("ice-cannon");
			this.spellImmunityList.add("miracle-gas");
			this.spellImmunityList.add("fire-cannon");
		}

		return this.spellImmunityList;
	}

	@Override
	public void init(int row) {
		super.init(row);
		BLOCK_NAME = "LavaBlock";
	}

	public boolean isInCurrentZone(int row) {
		int currentZoneIndex = EventBus.getGame().getHud().getCurrentBlockIndex();
		return row == currentZoneIndex;
	}
}
