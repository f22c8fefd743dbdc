/*
 * Builds an asteroid zone from seeded draws keyed on the asteroid's id number. loadTypeData picks
 * the rarity, and loadEvents turns the type group, the rarity and earlier zones' materials into
 * material weights that add up to 1. onProbed fills a grid nine cells wide and depth rows tall,
 * using reflection to create special blocks and plain AsteroidBlocks for the rest, and createModel
 * hands out the stored block for a cell. Ids listed in materialCodes skip the random resource draw
 * and get a fixed epic mix.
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
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidExtraBlock;

import app.core.EventBus;
import app.number.BigNumber;
import app.prediction.BlockCache;
import app.world.block.SpellBlock;

import java.util.HashMap;

public class CodedAsteroidZone extends AbstractAsteroid {

    /** Fixed asteroid ids mapped to the material that makes up most of them */
    private HashMap<String, String> materialCodes = new HashMap<>();

    /**
     * This writes into probabilities, so loadEvents must reset that map first. A listed id gets
     * the epic rarity and weights of 0.9 for its mapped material and 0.05 each for water-barell
     * and gold, 1.0 in total; for example, AC79 gets coal 0.9. Returning true makes loadEvents
     * skip the random draw.
     */
    private boolean applyMaterialOverride() {
        if (materialCodes.containsKey(asteroidId)) {
            rarity = EventBus.getGame().gameData.rarityTypeMap.get("epic");
            probabilities.put(materialCodes.get(asteroidId), 0.9f);
            probabilities.put("water-barell", 0.05f);
            probabilities.put("gold", 0.05f);
            return true;
        }
        return false;
    }

    private void initMaterialCodes() {
        materialCodes.put("AW18", "asteroid-ice");
        materialCodes.put("AK72", "asteroid-ice");
        materialCodes.put("AC79", "coal");
        materialCodes.put("AI26", "iron");
        materialCodes.put("AS47", "silver");
        materialCodes.put("BI18", "asteroid-ice");
        materialCodes.put("BC44", "coal");
        materialCodes.put("BZ35", "coal");
        materialCodes.put("BD06", "diamond");
        materialCodes.put("BR33", "rubber");
        materialCodes.put("AS35", "salt-crystals");
        materialCodes.put("AB97", "titanium");
        materialCodes.put("AL26", "hydrogen");
        materialCodes.put("BL04", "oxygen");
    }

    @Override
    public BigNumber createBlock(int seed) {
        // The current level's block cost is scaled by the rarity's difficulty multiplier, then
        // passed to buildCopperBlock with the seed and the depth.
        BigNumber blockHealth = BlockCache.getCostBlock(EventBus.getGame().progressManager.getCurrentLevel()).copy();
        blockHealth.multiply(getRarity().getDifficultyMul());
        return BlockCache.buildCopperBlock(seed, blockHealth, getDepth2());
    }

    @Override
    public SpellBlock createModel(int pos) {
        // A recovered cell never keeps an AsteroidExtraBlock: a missing or extra block there
        // becomes a plain AsteroidBlock. Other cells keep whatever onProbed stored and get a plain
        // block only when empty, so pos always has a block when it is returned.
        if (EventBus.getGame().getGameLogic().getAsteroidLogic().getAsteroidState().isBlockRecovered(pos)) {
            if (blocks.get(pos) == null || blocks.get(pos) instanceof AsteroidExtraBlock) {
                blocks.put(pos, new AsteroidBlock(EventBus.getGame()));
            }
        } else if (blocks.get(pos) == null) {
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
        initMaterialCodes();
        this.probabilities = new HashMap<>();
        if (!applyMaterialOverride()) {
            int seed = getIdNumber();
            AsteroidTypeGroupVO typeData = getTypeGroup();
            float summ = 0.0f;
            int minRange = typeData.getResourcesVO().getAsteroidOnlyResourceVO().getPercentRange().getMin();
            int maxRange = typeData.getResourcesVO().getAsteroidOnlyResourceVO().getPercentRange().getMax();
            // percr scales the asteroid-only resources: each weight is percr / 10000 * percents,
            // so percr 50 and percents 20 give 0.1.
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
            // The earlier-zone materials, each listed once in zone order, supply one material that
            // gets startCount to maxCount percent. It is then removed so the fill loop below
            // cannot pick it again.
            int seedMat = EventBus.getGame().seededRandom.getInt(seed, 0, materialz.size - 1);
            String material = materialz.get(seedMat);
            float perc = EventBus.getGame().seededRandom.getInt(seed, AbstractAsteroid.startCount, AbstractAsteroid.maxCount) / 100.0f;
            probabilities.put(material, Float.valueOf(perc));
            materialz.removeIndex(seedMat);
            summ += perc;
            // Each rarity resource adds percents / 100. put replaces a weight already stored for
            // the same material, while summ still counts both amounts.
            for (int i2 = 0; i2 < getRarity().getResourceProbabilityVOS().size; i2++) {
                ResourceProbabilityVO prob2 = getRarity().getResourceProbabilityVOS().get(i2);
                probabilities.put(prob2.getMaterial(), prob2.getPercents() / 100.0f);
                summ += prob2.getPercents() / 100.0f;
            }
            // This tops the total up to 1 with remaining materials, 0.2 at a time and the
            // remainder last. These draws are keyed on the counter i3, not the id. For example,
            // summ 0.55 gets 0.2 and 0.2, then 1.15 would pass 1, so the last material gets 0.05.
            // A total already at 1 adds nothing.
            int i3 = 0;
            while (summ < 1.0f) {
                int seedMat2 = EventBus.getGame().seededRandom.getInt(i3, 0, materialz.size - 1);
                float summ2 = summ + 0.2f;
                if (summ2 > 1.0f) {
                    probabilities.put(materialz.get(seedMat2), Float.valueOf(1.0f - summ));
                    summ += 1.0f - summ;
                } else {
                    probabilities.put(materialz.get(seedMat2), Float.valueOf(0.2f));
                    summ = summ2;
                }
                materialz.removeIndex(seedMat2);
                i3++;
            }
        }
    }

    @Override
    public void onProbed() {
        // Cell i sits in column i % 9 and row i / 9. The candidates for special blocks leave out
        // the first row, columns 0 and 1, and the very last cell.
        this.extraCount = getDepth2() * 9;
        this.candidates.clear();
        this.blocks.clear();
        for (int i = 0; i < this.extraCount; i++) {
            int x = i % 9;
            if (i >= 9 && x != 0 && x != 1) {
                if (i != this.extraCount - 1) {
                    this.candidates.add(Integer.valueOf(i));
                }
            }
        }
        int luckySeed = EventBus.getGame().seededRandom.getInt(getIdNumber(), 100, 1000);
        for (AsteroidStatsBlockVO vo : getTypeGroup().getAsteroidBlocksArray()) {
            // Each block type asks for its rounded share of the cells: 90 cells at 5 percent gives
            // Math.round(4.5) = 5. luckySeed starts at an id-keyed value from 100 to 1000 and
            // moves on after every pick, and a pick of -1 places nothing.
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
                    try {
                        // The class is loaded by name from the asteroids package and must be an
                        // AsteroidBlock. Removing the cell and its left and right neighbours from
                        // candidates stops the fallback loop below from putting another block
                        // beside it. A ReflectionException is printed and that attempt is lost.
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
                // A column 0 or 1 cell is dropped without counting, so the next type tries the
                // same index on the shorter list. A placed block, or one lost to reflection,
                // lowers failedCount and raises index.
                if (x2 == 0 || x2 == 1) {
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
        // Every empty cell gets a plain AsteroidBlock, so blocks covers all depth * 9 cells.
        for (int i2 = 0; i2 < this.extraCount; i2++) {
            if (!this.blocks.containsKey(Integer.valueOf(i2))) {
                this.blocks.put(Integer.valueOf(i2), new AsteroidBlock(EventBus.getGame()));
            }
        }
    }

    @Override
    public void loadTypeData() {
        // The rarity starts at basic, then each rarity type is checked in list order against a
        // draw from 0 to 100. Every type whose probabilityPercent is at least the draw overwrites
        // the choice, so the last match wins. For example, types at 100, 30 and 5 with a draw of
        // 20 end on the 30 type.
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
