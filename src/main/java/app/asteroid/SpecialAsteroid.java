/*
 * Builds a special asteroid whose numbers all come from the SpecialAsteroidVO keyed by this
 * asteroid's id in gameData.specialAsteroids, rather than from generated location data. init
 * caches the virtual pickaxe damage level, which createBlock then uses to price each block.
 * onProbed lays out a grid nine cells wide and depth rows deep, and places reflection-created
 * AsteroidBlock instances into the inherited blocks map. Probing time, finish price, travel price
 * and travel time are read from the VO, falling back to the parent class or to sentinel values
 * when the VO or its sub-objects are absent. Rarity is always the "legendary" entry.
 */
package app.asteroid;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidStatsBlockVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidTimingVO;
import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;
import com.gartevik.demolisher.data.vo.asteroids.SpecialAsteroidVO;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidBlock;

import app.core.EventBus;
import app.prediction.BlockCache;
import app.world.block.SpellBlock;
import app.util.MapSorter;
import app.number.BigNumber;

import java.util.HashMap;

public class SpecialAsteroid extends AbstractAsteroid {


    private int pickaxeDamageLevel;

    @Override
    public void init (String id) {
        // The parent init has to run first, because getId() used on the next line depends on the
        // id it stores.
        super.init(id);
        pickaxeDamageLevel = EventBus.getGame().gameData.specialAsteroids.get(getId()).getVirtualPickaxeDmgLevel();
    }

    @Override
    public BigNumber createBlock (int i) {
        // Each block's cost starts from the cached cost for the pickaxe damage level set in init.
        // It is scaled by the rarity's difficulty multiplier and then handed to buildCopperBlock
        // together with the cell index and the depth.
        BigNumber nc = BlockCache.getCostBlock(pickaxeDamageLevel).copy();
        nc.multiply(getRarity().getDifficultyMul());
        return BlockCache.buildCopperBlock(i, nc, getDepth2());
    }

    @Override
    public AsteroidTimingVO.PriceVO getFinishPrice () {
        SpecialAsteroidVO specialAsteroidVO = EventBus.getGame().gameData.specialAsteroids.get(getId());
        // Each of the three guards falls back to the parent price: when no VO exists for this id,
        // when the VO has no probing data, or when it has no finish price.
        if (specialAsteroidVO == null) return super.getFinishPrice();
        if (specialAsteroidVO.getProbingVO() == null) return super.getFinishPrice();
        if (specialAsteroidVO.getFinishProbingPrice() == null) return super.getFinishPrice();
        return specialAsteroidVO.getFinishProbingPrice();
    }

    @Override
    public String getName () {
        return getTopKeys()[0];
    }

    @Override
    public String[] getTopKeys () {
        // Slot 0 of the inherited pickedNames array always holds the VO's special resource. Slots
        // 1 and 2 take the first two keys yielded by the map that sortByValueDescending returns.
        // With fewer than two keys, the remaining slots keep whatever they held before.
        HashMap<String, Float> sortedMap = MapSorter.sortByValueDescending(getProbabilities2());
        pickedNames[0] = EventBus.getGame().gameData.specialAsteroids.get(getId()).getSpecialRes();
        int counter = 1;
        for (String key : sortedMap.keySet()) {
            if (counter < 3) {
                pickedNames[counter++] = key;
            }
        }
        return pickedNames;
    }

    @Override
    public float getProbingTime2 () {
        SpecialAsteroidVO specialAsteroidVO = EventBus.getGame().gameData.specialAsteroids.get(getId());
        // The probing time is read from the VO only when both the VO and its probing data exist;
        // otherwise the parent value is used.
        if (specialAsteroidVO == null) return super.getProbingTime2();
        if (specialAsteroidVO.getProbingVO() == null) return super.getProbingTime2();
        return specialAsteroidVO.getProbingTime();
    }

    @Override
    public SpellBlock createModel (int index) {
        // No model is built at this level. Subclasses such as WaterSpecialAsteroid override this
        // to fill the blocks map.
        return null;
    }

    @Override
    public Array<String> getNameList () {
        return EventBus.getGame().gameData.specialAsteroids.get(getId()).getTechs();
    }

    @Override
    public LocationSetVO getLocation () {
        return null;
    }

    @Override
    public AsteroidTimingVO.PriceVO getTravelPrice () {
        SpecialAsteroidVO specialAsteroidVO = EventBus.getGame().gameData.specialAsteroids.get(getId());
        // A missing VO yields a null price here and -1 from getTravelTime. The VO's travel data is
        // read without a check.
        if (specialAsteroidVO == null) {
            return null;
        }
        return specialAsteroidVO.getTravelVO().getPriceVO();
    }

    @Override
    public int getTravelTime () {
        SpecialAsteroidVO specialAsteroidVO = EventBus.getGame().gameData.specialAsteroids.get(getId());
        if (specialAsteroidVO == null) {
            return -1;
        }
        return specialAsteroidVO.getTravelVO().getTime();
    }

    @Override
    public String getCategory () {
        return null;
    }

    @Override
    public String getDescription () {
        return null;
    }

    @Override
    protected void loadEvents () {
        probabilities = EventBus.getGame().gameData.specialAsteroids.get(getId()).getMaterialProbabilities();
    }

    @Override
    public void computeDepth () {
        depth = EventBus.getGame().gameData.specialAsteroids.get(getId()).getDepth();
    }

    @Override
    public void onProbed () {
        // The grid is nine cells per row. For example, depth 5 gives 45 cells, indices 0 to 44.
        extraCount = getDepth2() * 9;
        candidates.clear();
        blocks.clear();
        int i;
        for (i = 0; i < extraCount; i++) {
            int column = i % 9;
            // skip the first row, the two first columns and the last cell
            if (i < 9 || column == 0 || column == 1 || i == extraCount - 1) continue;
            candidates.add(i);
        }
        int seed = EventBus.getGame().seededRandom.randomInRange(getIdNumber(), 100, 1000);
        for (AsteroidStatsBlockVO v : EventBus.getGame().gameData.specialAsteroids.get(getId()).getAsteroidBlocksArray()) {
            // The share of cells for each block type is a percentage of the total cell count. For
            // example, 45 cells at 10 percent gives Math.round(4.5) = 5 placements.
            i = Math.round(extraCount / 100f * v.getProbPercent());
            while (i --> 0) {
                // The seed is incremented for every pick, so each placement gets its own
                // pseudo-random draw from the base seed taken from the asteroid's id number.
                int ridx = pickCandidate(seed++);
                if (ridx == -1) continue;
                try {
                    // The class name from the data is resolved under the asteroids block package;
                    // on a ReflectionException the trace is printed and the cell stays empty.
                    blocks.put(ridx, (AsteroidBlock) ClassReflection.newInstance(ClassReflection.forName("com.gartevik.demolisher.logic.blocks.asteroids." + v.getClassName())));
                    // Removing the chosen cell and its left and right neighbours from the
                    // candidates keeps two placed blocks from sitting side by side in the same
                    // row.
                    candidates.removeValue(ridx, false);
                    candidates.removeValue(ridx - 1, false);
                    candidates.removeValue(ridx + 1, false);
                } catch (ReflectionException ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        // j counts from the end of the candidate list and advances only after a placement attempt.
        // A removed column-0 or column-1 entry does not advance it.
        int j = 0;
        // We have unplaced blocks. Placing them on the remaining candidates, taken from the end of the list.
        while (failedCount > 0) {
            for (AsteroidStatsBlockVO v : EventBus.getGame().gameData.specialAsteroids.get(getId()).getAsteroidBlocksArray()) {
                // Both returns end the whole method: one when no placements remain outstanding,
                // the other when the candidate list runs out before failedCount does.
                if (failedCount <= 0) return;
                if (j > candidates.size - 1) return;
                int idx = (int) candidates.get(candidates.size -1 - j);

                int column = idx % 9;
                if (column == 0 || column == 1) {
                    candidates.removeValue(idx, false);
                    continue;
                }


                try {
                    blocks.put(idx, (AsteroidBlock) ClassReflection.newInstance(ClassReflection.forName("com.gartevik.demolisher.logic.blocks.asteroids." + v.getClassName())));
                    candidates.removeValue(idx, false);
                    candidates.removeValue(idx - 1, false);
                    candidates.removeValue(idx + 1, false);
                } catch (ReflectionException ignored) {
                    ignored.printStackTrace();
                }
                // failedCount is decremented even when the reflection call threw, so the loop
                // still ends. The removal of idx below is repeated after the try block, which
                // keeps it out of the list on either path.
                failedCount--;
                candidates.removeValue(idx, false);
                j++;
            }
        }
    }
    @Override
    public void loadTypeData () {
        // The rarity is fixed, so difficultyMul in createBlock is always the legendary multiplier.
        rarity = EventBus.getGame().gameData.rarityTypeMap.get("legendary");
    }

    public String unlockBossAsteroids() {
        return null;
    }
}
