/*
 * Builds a water asteroid zone from seeded draws keyed on the asteroid's id number. loadTypeData
 * picks the rarity, and loadEvents turns the type group and earlier zones' materials into material
 * weights that add up to 1. onProbed fills a grid nine cells wide with special blocks created by
 * reflection. The last column is kept for corrupted water blocks and the second to last cell for
 * the water boss; createModel puts both in place when a cell is asked for.
 */
package app.asteroid;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidRarityTypesVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidStatsBlockVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidTypeGroupVO;
import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;
import com.gartevik.demolisher.data.vo.asteroids.ResourceProbabilityVO;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidBlock;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidWaterBossBlock;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidWaterCorruptedBlock;

import app.core.EventBus;
import app.number.BigNumber;
import app.prediction.BlockCache;
import app.world.block.SpellBlock;

import java.util.HashMap;

public class WaterAsteroidZone extends AbstractAsteroid {

    private HashMap<String, String> materialCodes = new HashMap<>();

    /**
     * Block health is the current level's cost scaled by the rarity's difficulty multiplier.
     */
    @Override
    public BigNumber createBlock(int seed) {
        BigNumber blockHealth = BlockCache.getCostBlock(EventBus.getGame().progressManager.getCurrentLevel()).copy();
        blockHealth.multiply(getRarity().getDifficultyMul());
        return BlockCache.buildCopperBlock(seed, blockHealth, getDepth2());
    }

    /**
     * Cell depth * 9 - 2 is in column 7, so the boss check never meets the column 8 rule. For
     * example, depth 4 puts the boss at 34 and corrupted cells at 8, 17, 26 and 35. Other cells
     * keep any stored block and get a plain AsteroidBlock only when empty.
     */
    @Override
    public SpellBlock createModel(int pos) {
        // Boss in the second to last cell, corrupted blocks in the last column
        if(pos == getDepth2() * 9 - 2) {
            if(blocks.get(pos) == null || !(blocks.get(pos) instanceof AsteroidWaterBossBlock)) {
                blocks.put(pos, new AsteroidWaterBossBlock(EventBus.getGame()));
            }
        } else if (pos % 9 == 8){
            if(blocks.get(pos) == null || !(blocks.get(pos) instanceof AsteroidWaterCorruptedBlock)) {
                blocks.put(pos, new AsteroidWaterCorruptedBlock(EventBus.getGame()));
            }
        } else if(blocks.get(pos) == null) {
            blocks.put(pos, new AsteroidBlock(EventBus.getGame()));
        }
        return blocks.get(pos);
    }

    @Override
    public String getName() {
        return getTopKeys()[0];
    }

    @Override
    public LocationSetVO getLocation() {
        int seedVal = EventBus.getGame().seededRandom.getInt(getIdNumber(), 0, EventBus.getGame().gameData.locationSets.size - 1);
        return EventBus.getGame().gameData.locationSets.get(seedVal);
    }

    @Override
    public Array<String> getNameList() {
        return getTypeGroup().getTechs();
    }

    @Override
    public void loadEvents() {
        // The weights come from the asteroid-only resources (percr / 10000 * percents), one drawn
        // earlier-zone material and 0.2 fill steps; no rarity resources are added.
        this.probabilities = new HashMap<>();

        int seed = getIdNumber();
        AsteroidTypeGroupVO typeData = getTypeGroup();

        float summ = 0.0f;
        int minRange = typeData.getResourcesVO().getAsteroidOnlyResourceVO().getPercentRange().getMin();
        int maxRange = typeData.getResourcesVO().getAsteroidOnlyResourceVO().getPercentRange().getMax();
        int percr = EventBus.getGame().seededRandom.getInt(seed, minRange, maxRange);

        for (int i = 0; i < typeData.getResourcesVO().getAsteroidOnlyResourceVO().getProbabilities().size; i++) {
            ResourceProbabilityVO prob = typeData.getResourcesVO().getAsteroidOnlyResourceVO().getProbabilities().get(i);
            probabilities.put(prob.getMaterial(), percr / 10000.0f * prob.getPercents());
            summ += probabilities.get(prob.getMaterial()).floatValue();
        }

        Array<String> materialz = new Array<>();

        int zoneIndex = typeData.getZoneIndex();
        for (int i = 0; i < zoneIndex; i++) {
            for (String blockID : EventBus.getGame().gameData.zoneConfig.zones.get(i).materials) {
                if (!materialz.contains(blockID, false)) {
                    materialz.add(blockID);
                }
            }
        }
        // The drawn material gets startCount to maxCount percent and leaves the list, so the fill
        // below picks only other materials.
        int seed2 = EventBus.getGame().seededRandom.getInt(seed, 0, materialz.size - 1);
        String material = materialz.get(seed2);
        float perc = EventBus.getGame().seededRandom.getInt(seed, AbstractAsteroid.startCount, AbstractAsteroid.maxCount) / 100.0f;
        probabilities.put(material, Float.valueOf(perc));
        materialz.removeIndex(seed2);
        summ += perc;

        // The fill draws are keyed on the counter i3, not the id. For example, summ 0.7 adds 0.2,
        // then a last 0.1, because another 0.2 would reach 1.1.
        int i3 = 0;
        while (summ < 1.0f) {
            int seed22 = EventBus.getGame().seededRandom.getInt(i3, 0, materialz.size - 1);
            float summ2 = summ + 0.2f;
            if (summ2 > 1.0f) {
                probabilities.put(materialz.get(seed22), Float.valueOf(1.0f - summ));
                summ += 1.0f - summ;
            } else {
                probabilities.put(materialz.get(seed22), Float.valueOf(0.2f));
                summ = summ2;
            }
            materialz.removeIndex(seed22);
            i3++;
        }
    }

    @Override
    public void onProbed() {
        // Candidates start at the second row and leave out columns 0, 1 and 8, keeping the last
        // column for corrupted blocks. The boss cell in column 7 stays a candidate, but
        // createModel replaces whatever lands there.
        this.extraCount = getDepth2() * 9;
        this.candidates.clear();
        this.blocks.clear();

        for (int y = 0; y < this.extraCount; y++) {
            int x = y % 9;
            if ((y >= 9) && x != 0 && x != 1 && x != 8) {
                this.candidates.add(y);
            }
        }
        int luckySeed = EventBus.getGame().seededRandom.getInt(getIdNumber(), 100, 1000);
        for (AsteroidStatsBlockVO vo : getTypeGroup().getAsteroidBlocksArray()) {
            // Each type asks for round(cells / 100 * probPercent) blocks, and luckySeed moves on
            // after every pick.
            int spawnGen = Math.round((((float) this.extraCount) / 100.0f) * vo.getProbPercent());
            while (true) {
                int spawnGen2 = spawnGen;
                if (spawnGen <= 0) {
                    break;
                }
                spawnGen = spawnGen2 - 1;
                int pos = pickCandidate(luckySeed);
                luckySeed++;
                if (pos != -1) {
                    int pos2 = pos % 9;
                    // Column 8, and column 7 for AsteroidWaterBlock, are skipped. The attempt is
                    // used up, but the cell stays a candidate.
                    if (pos2 == 8 || (vo.getClassName().equals("AsteroidWaterBlock") && pos2 == 7)) {
                        continue;
                    }

                    try {
                        // Placing a block removes the cell and its row neighbours from candidates,
                        // so the fallback loop cannot put another block beside it. A
                        // ReflectionException is printed and the attempt is lost.
                        this.blocks.put(pos, (AsteroidBlock) ClassReflection.newInstance(ClassReflection.forName("com.gartevik.demolisher.logic.blocks.asteroids." + vo.getClassName())));
                        this.candidates.removeValue(Integer.valueOf(pos), false);
                        this.candidates.removeValue(Integer.valueOf(pos - 1), false);
                        this.candidates.removeValue(Integer.valueOf(pos + 1), false);
                    } catch (ReflectionException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Place the blocks that could not be placed, walking the candidates from the end
        int index = 0;
        loop1:
        while (this.failedCount > 0) {
            for (AsteroidStatsBlockVO vo2 : getTypeGroup().getAsteroidBlocksArray()) {
                if (this.failedCount <= 0) {
                    break loop1;
                }
                int candidatesSize = this.candidates.size;
                if(index > candidatesSize - 1) break loop1;
                int idx = candidatesSize - 1 - index;
                int pos2 = this.candidates.get(idx);
                int x2 = pos2 % 9;
                if (x2 == 0 || x2 == 1 || ((pos2 % 9) == 8)) {
                    this.candidates.removeValue(Integer.valueOf(pos2), false);
                    continue;
                } else {
                    try {
                        this.blocks.put(pos2, (AsteroidBlock) ClassReflection.newInstance(ClassReflection.forName("com.gartevik.demolisher.logic.blocks.asteroids." + vo2.getClassName())));
                        this.candidates.removeValue(Integer.valueOf(pos2), false);
                        this.candidates.removeValue(Integer.valueOf(pos2 - 1), false);
                        this.candidates.removeValue(Integer.valueOf(pos2 + 1), false);
                    } catch (ReflectionException e2) {
                        e2.printStackTrace();
                    }
                }
                this.failedCount--;
                index++;
            }
        }
    // Every cell that is still empty gets a plain AsteroidBlock.
    for (int i = 0; i < this.extraCount; i++) {
            if (!this.blocks.containsKey(Integer.valueOf(i))) {
                this.blocks.put(Integer.valueOf(i), new AsteroidBlock(EventBus.getGame()));
            }
        }
    }

    @Override
    public void loadTypeData() {
        // The last rarity type in list order whose probabilityPercent is at least the 0 to 100
        // draw replaces basic.
        this.rarity = EventBus.getGame().gameData.rarityTypeMap.get("basic");
        int seed = EventBus.getGame().seededRandom.getInt(getIdNumber(), 0, 100);
        for (int i = 0; i < EventBus.getGame().gameData.rarityTypes.size; i++) {
            AsteroidRarityTypesVO rarity = EventBus.getGame().gameData.rarityTypes.get(i);
            if (seed <= rarity.getProbabilityPercent()) {
                this.rarity = rarity;
            }
        }
    }

    @Override
    public String getCategory() {
        return "game-asteroid-menu-hole";
    }

    @Override
    public String getDescription() {
        return "asteroid-bg";
    }
}
