/*
 * Decides what kind of block sits at each index of a mine laid out nine columns wide, twelve rows
 * to a segment (108 indices per segment), and hands back the script object that drives that block.
 * Boss and mini-boss scripts are built on first request and cached by name, so every block using
 * the same name shares one instance. createWeights blends the material odds of a zone with the
 * next zone's, and overrides the first or last rows of a segment with its top materials.
 * canAcceptHit turns the ratio of dealt to required damage into a random accept chance.
 */
package app.prediction;

import com.badlogic.gdx.math.MathUtils;
import com.gartevik.demolisher.data.vo.ExtraMiniBossVO;
import com.gartevik.demolisher.data.vo.ZoneVO;

import app.game.GameScreen;
import app.game.Prefs;
import app.camera.ShaftController.Mode;
import app.core.EventBus;
import app.util.MathHelper;
import app.number.BigNumber;
import app.world.block.CorruptedBlock;
import app.world.block.EarthBlock;
import app.world.block.SpellBlock;
import enemy.boss.AmberBoss;
import enemy.boss.BossBase;
import enemy.boss.CoalBoss;
import enemy.boss.CoalBoss2;
import enemy.boss.CoalBoss3;
import enemy.boss.GoldMiniboss;
import enemy.boss.IronBossBlock;
import enemy.boss.LavaBlock;
import enemy.boss.MiningLaserBoss;
import enemy.boss.PlainBoss;
import enemy.boss.ShieldBoss;
import enemy.boss.SimpleCoalBoss;
import enemy.boss.TimedBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CaveSegmentScripts extends BlockController {

	/**
	 * One cached instance per boss name, filled lazily by getBossScript.
	 */
	protected HashMap<String, BossBase> bossScripts = new HashMap<>();
	protected HashMap<String, CorruptedBlock> blockScripts = new HashMap<>();
	/**
	 * Built on the inherited weights map, but sortMaterials swaps in the map it is sorting before
	 * each sort.
	 */
	private FloatValueComparator materialSorter;
	/** The chance of the last hit canAcceptHit weighed. */
	private float hitChance;
	
	/**
	 * The BOSS entry registered here is not read by createBlock, which takes boss blocks from
	 * getBossScript instead.
	 */
	public CaveSegmentScripts(GameScreen screen, MineSource source) {
		super(screen, source);
		typeScripts.put(ZoneType.BASIC, new EarthBlock(screen));
		typeScripts.put(ZoneType.LAVA, new LavaBlock(screen));
		typeScripts.put(ZoneType.CORRUPTED, new CorruptedBlock(screen));
		typeScripts.put(ZoneType.BOSS, new CoalBoss2(screen));
		materialSorter = new FloatValueComparator(weights);
	}
	
	/**
	 * An unknown name throws Error rather than Exception, so catch (Exception) blocks do not trap
	 * it.
	 */
	private BossBase createBossScript(String name) {
		if (name.equals("CoalBossBlock")) {
			return new CoalBoss2(game);
		}
		if (name.equals("AmberBossBlock")) {
			return new AmberBoss(game);
		}
		if (name.equals("AluminiumBossBlock")) {
			return new ShieldBoss(game);
		}
		if (name.equals("CopperBossBlock")) {
			return new SimpleCoalBoss(game);
		}
		if (name.equals("GoldBossBlock")) {
			return new CoalBoss3(game);
		}
		if (name.equals("EmeraldBossBlock")) {
			return new PlainBoss(game);
		}
		if (name.equals("OilBossBlock")) {
			return new CoalBoss(game);
		}
		if (name.equals("UraniumBossBlock")) {
			return new MiningLaserBoss(game);
		}
		if (name.equals("ObsidianBossBlock")) {
			return new TimedBlock(game);
		}
		if (name.equals("IronBossBlock")) {
			return new IronBossBlock(game);
		}
		throw new Error("No registered boss script for name "+name);
	}
	
	private CorruptedBlock createBlockScript(String name) {
		if (name.equals("GoldBlock")) {
			return new GoldMiniboss(game);
		}
		throw new Error("No registered script for name "+name);
	}
	
	/**
	 * If createBossScript throws, nothing is stored and the next call tries again.
	 */
	private BossBase getBossScript(String name) {
		BossBase boss = bossScripts.get(name);
		if (boss == null) {
			boss = createBossScript(name);
			bossScripts.put(name, boss);
		}
		return boss;
	}
	
	private CorruptedBlock getBlockScript(String name) {
		CorruptedBlock boss = blockScripts.get(name);
		if (boss == null) {
			boss = createBlockScript(name);
			blockScripts.put(name, boss);
		}
		return boss;
	}
	
	private void showTemperatureWarning() {
		if (!game.getPlayScreen().hud.temperatureDialog.isShowing() && game.getPlayScreen().shaft.getMode() == Mode.MINE) {
			game.getPlayScreen().hud.temperatureDialog.show(
					EventBus.translate("$T_DIALOG_RISING_TEMPERATURE"), 0);
		}
	}
	
	@Override
	public ZoneType zoneTypeOf(int i) {
		ZoneType type;
		
		// Column 8 is the rightmost of nine; e.g. i = 107 gives column 8, row 11, and 11 % 12 ==
		// 11, so BOSS; i = 17 gives row 1, so CORRUPTED.
		int column = i % 9;
		
		if (column == 8) {
			int row = i / 9;
			if (row % 12 == 11) {
				type = ZoneType.BOSS;
			}
			else {
				type = ZoneType.CORRUPTED;
			}
		}
		else {
			ZoneVO zone = this.getZoneAt(i);
			HashMap<Integer, ExtraMiniBossVO> extras = zone.extraBosses;
			
			if (extras != null) {

				// The key is the row within the segment (0 to 11).
				ExtraMiniBossVO info = extras.get((i / 9) % 12);	
				type = info.getRows().contains(column, false) ? ZoneType.CORRUPTED : ZoneType.BASIC;
			}
			else {
				// Subtracting getMaxSegment() * 108 turns i into an offset within the current
				// segment before comparing it with the zone's begin row.
				if(zone.getBlockType().equals("lava") && i - getMaxSegment() * 108 >= zone.getBeginRow()){
					type = ZoneType.LAVA;
				}else{
					type = ZoneType.BASIC;
				}
			}
		}	
		
		return type;
	}
	
	@Override
	public SpellBlock createBlock(int i) {
		if (zoneTypeOf(i).equals(ZoneType.BASIC)) {
			return typeScripts.get(ZoneType.BASIC);
		}
		
		if (zoneTypeOf(i).equals(ZoneType.LAVA)) {
			return typeScripts.get(ZoneType.LAVA);
		}
		
		if (zoneTypeOf(i).equals(ZoneType.CORRUPTED)) {
			ZoneVO zone = game.gameData.project.zones.get(this.getMaxSegment());
			String scriptName = zone.getMiniBossScriptName();
			// A null or empty mini-boss name falls back to the plain corrupted script.
			if (scriptName != null && !scriptName.equals("")) {
				return getBlockScript(scriptName);
			}
			else {
				return typeScripts.get(ZoneType.CORRUPTED);
			}
		}
		
		if (zoneTypeOf(i).equals(ZoneType.BOSS)) {
			ZoneVO zone = game.gameData.project.zones.get(this.getMaxSegment());
			return getBossScript(zone.getMainBossScriptName());
		}
		return null;
	}
	
	@Override
	public LocationType getZone(int i) {
		LocationType zone = LocationType.RESOURCE;
	
		if (i == 4 && !game.profile.getUnlocks().contains(i, false)) {
			zone = LocationType.EXPEDITION;
		}
		else if (i == 52 && !game.profile.getUnlocks().contains(i, false)) {
			zone = LocationType.PORTAL_EXPEDITION;
		}
		else if (i == 88 && !game.profile.getUnlocks().contains(i, false)) {
			zone = LocationType.URAN_EXPEDITION;
		}
		else if (i == 113 && !game.profile.getUnlocks().contains(i, false)) {
			zone = LocationType.IRON_EXPEDITION;
		}

		return zone;
	}
	
	
	@Override
	public int getSegmentCount(int i) {
		// Twelve rows per segment, so row 25 maps to segment 2.
		return i  / 12;
	}
	
	public String getRowLimit(int i) {
		String limit;
		try {
			limit = game.gameData.getCave(i).getId();
		}
		catch (Exception e) {
			throw new Error("No cave for segment: "+i);
		}
		return limit;
	}
	
	@Override
	public int getMaxSegment() {
		return state.getCurrent().currentSegment / 12;
	}
	
	public void createListener() {
		int i = getCurrentBlockIndex();
		int column = i % 9;
		// The HUD's damage for the block is read before removeBlock drops it, and stored in the
		// slot for the block's column.
		state.getCurrent().currDmgMap[column].setDamage(game.getHud().getBlockDamage(i));
		game.getHud().removeBlock(i);
	}
	
	@Override
	public float getSegmentWeight() {
		float weight = 0;
		int tier = Prefs.getValueOrDefault("temperature_tier", 0f).intValue();
		ZoneVO zone = game.gameData.project.zones.get(this.getMaxSegment());
		if (zone.temperatureTier > tier) {
			int column = getCurrentBlockIndex() % 9;
			
			// Columns 0 to 2 always weigh 0.
			if (column > 2) {
				weight = 1 - MathHelper.inverseLerp(6 - column, 0, 4);
			}
		}
	
		return weight;
	}
	
	@Override
	public boolean canAcceptHit(int i, BigNumber damage, float vMin, float vMax) {
		// A weight of 1 or more accepts the hit outright and raises the warning dialog.
		if (getSegmentWeight() >= 1) {
			showTemperatureWarning();
			return true;
		}
		BigNumber blockDamage = createDamage(i);
		// Works on a copy so the caller's damage is left unchanged; the copy is freed once its
		// mantissa has been read.
		BigNumber doubleDamage = damage.copy();
		doubleDamage.divideBy(blockDamage);
		// Zeroing the exponent keeps only the mantissa of the ratio, which is scaled by 100 for
		// comparison with vMin and vMax.
		doubleDamage.setExponent(0);
		float multDamage = doubleDamage.getMantissa() * 100;
		doubleDamage.free();
		hitChance = 1 - MathHelper.inverseLerp(multDamage, vMin, vMax);
		return MathUtils.randomBoolean(hitChance);
	}
	
	@Override
	public HashMap<String, Float> createWeights(int segment, int row) {
		HashMap<String, Float> res = new HashMap<>();
		// Clears the shared weights and selectedKeys, so results of an earlier call are lost.
		weights.clear();
		selectedKeys.clear();
		
		ZoneVO first = game.gameData.project.zones.get(segment);

		HashMap<String, Float> firstMap = first.materialProbabilities;	
		ZoneVO secondZone = game.gameData.project.zones.get(segment + 1);
		
		if (secondZone == null) {
			secondZone = first;
		}
		HashMap<String, Float> secondMap = secondZone.materialProbabilities;
		
		// The union of both zones' keys; a material missing from one zone counts as 0 there.
		selectedKeys.addAll(firstMap.keySet());
		selectedKeys.addAll(secondMap.keySet());

		for (String type : selectedKeys) {
			Float firstValue = firstMap.get(type);
			if (firstValue == null) {
				firstValue = 0f;
			}
			Float secondValue = secondMap.get(type);
			if (secondValue == null) {
				secondValue = 0f;
			}
			// Linear blend across the segment; e.g. segment 2, row 27 gives (27 - 24) / 12 = 0.25,
			// so values 0.4 and 0.8 blend to 0.5.
			float relProgr = ((float) row - (segment * 12)) / 12f;
			res.put(type,
					firstValue + (secondValue - firstValue) * relProgr);
		}
		
		// Segment 9 forces its last two rows instead of its first two, then returns so the general
		// override below does not apply.
		if (segment == 9) {
			int remainder = row % 12;
			if (remainder == 10) {
				ArrayList<String> list = sortMaterials(res);
				res.clear();
				res.put(list.get(0), 1f);
			}
			if (remainder == 11) {
				ArrayList<String> list = sortMaterials(res);
				res.clear();
				res.put(list.get(0), 0.5f);
				res.put(list.get(1), 0.5f);
			}
			return res;
		}
		

		int remainder = row % 12;
		if (remainder == 0) {
			ArrayList<String> list = sortMaterials(res);
			res.clear();
			res.put(list.get(0), 1f);
		}
		if (remainder == 1) {
			ArrayList<String> list = sortMaterials(res);
			// The top two materials split 0.7 and 0.3; this needs at least two materials in res.
			res.clear();
			res.put(list.get(0), 0.7f);
			res.put(list.get(1), 0.3f);
		}
		return res;
	}

	/**
	 * Returns the shared pendingEvents list, which the next call refills, so callers read it
	 * straight away.
	 */
	private ArrayList<String> sortMaterials(HashMap<String, Float> res) {
		pendingEvents.clear();
		pendingEvents.addAll(res.keySet());
		materialSorter.setWeights(res);
		Collections.sort(pendingEvents, materialSorter);
		return pendingEvents;
	}

	@Override
	public int rowAt(float y) {
		// Y grows negative going down; e.g. y = -17280 gives 17280 / 80 / 9 / 12 = 2, and the int
		// cast truncates toward zero.
		return (int)(y / 80f / 9f / 12f * -1f);
	}

	/** Same as getRowLimit(segment): the id of the segment's cave. */
	public String getCaveId(int segment) {
		return getRowLimit(segment);
	}
}
