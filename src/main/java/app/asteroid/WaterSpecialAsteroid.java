/*
 * Builds the water variant of the special asteroid. It gives the grid fixed block types by
 * position, supplies a hard-coded location set of asset keys, and returns fixed category,
 * description and boss-wall keys in place of the parent's nulls. Block placement from onProbed is
 * kept for ordinary cells, while the boss cell and the last column are forced to their own types.
 */
package app.asteroid;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidWaterBlock;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidWaterBossBlock;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidWaterCorruptedBlock;

import app.core.EventBus;
import app.world.block.SpellBlock;

public class WaterSpecialAsteroid extends SpecialAsteroid {

    @Override
    public SpellBlock createModel (int index) {
        // This cell is the second-to-last in the grid. For example, depth 5 gives index 43, which
        // sits next to cell 44, the cell onProbed never fills. Any other block already stored at
        // this index is replaced by the boss block.
        if (index == getDepth2() * 9 - 2) {
            if (blocks.get(index) == null || !(blocks.get(index) instanceof AsteroidWaterBossBlock)) {
                blocks.put(index, new AsteroidWaterBossBlock(EventBus.getGame()));
            }
        } else if (index % 9 == 8) {
            if (blocks.get(index) == null || !(blocks.get(index) instanceof AsteroidWaterCorruptedBlock)) {
                blocks.put(index, new AsteroidWaterCorruptedBlock(EventBus.getGame()));
            }
        } else {
            // Other cells keep any block placed by onProbed. A plain water block is created only
            // when the cell is empty, so calling this again for the same index returns the same
            // object.
            if (blocks.get(index) == null) {
                blocks.put(index, new AsteroidWaterBlock());
            }
        }
        return blocks.get(index);
    }

    @Override
    public LocationSetVO getLocation () {
        // A new set is built on every call from fixed asset keys: two plast layers, a side wall
        // and a corner tile.
        LocationSetVO set = new LocationSetVO();
        set.setId("special-water-asteroid-set");
        Array<String> plasts = new Array<>();
        plasts.add("g-special-asteroid-plast-one");
        plasts.add("g-special-asteroid-plast-two");
        set.setPlasts(plasts);
        set.setSideWall("g-zone-water-asteroid-side-wall-one");
        set.setCornerBlock("g-zone-water-asteroid-side-tile");
        return set;
    }

    @Override
    public String getCategory () {
        return "game-special-water-asteroid-menu-hole";
    }

    @Override
    public String getDescription () {
        return "special-water-asteroid-bg";
    }

    @Override
    public String unlockBossAsteroids() {
        return "g-zone-water-asteroid-bg-wall";
    }
}
