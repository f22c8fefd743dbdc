/*
 * Lays out a special asteroid whose second to last cell always holds a boss block and whose
 * location is a fixed set of special-asteroid art keys.
 */
package app.asteroid;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidBlock;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidBossBlock;
import com.gartevik.demolisher.logic.blocks.asteroids.AsteroidExtraBlock;

import app.core.EventBus;
import app.world.block.SpellBlock;

public class SpecialAsteroidZone extends SpecialAsteroid {
    /**
     * Any other block in the boss cell is replaced by an AsteroidBossBlock, recovered or not. In
     * other cells, a recovered cell turns a missing or extra block into a plain AsteroidBlock;
     * otherwise a block is made only when the cell is empty.
     */
    @Override
    public SpellBlock createModel(int pos) {
        // The boss sits in the second to last cell
        if(pos == getDepth2() * 9 - 2) {
            if(blocks.get(pos) == null || !(blocks.get(pos) instanceof AsteroidBossBlock)) {
                blocks.put(pos, new AsteroidBossBlock(EventBus.getGame()));
            }
            return blocks.get(pos);
        }
        if(EventBus.getGame().getGameLogic().getAsteroidLogic().getAsteroidState().isBlockRecovered(pos)) {
            if(blocks.get(pos) == null || blocks.get(pos) instanceof AsteroidExtraBlock) {
                blocks.put(pos, new AsteroidBlock(EventBus.getGame()));
            }
        } else if(blocks.get(pos) == null) {
            blocks.put(pos, new AsteroidBlock(EventBus.getGame()));
        }
        return blocks.get(pos);
    }

    @Override
    public LocationSetVO getLocation() {
        // A new LocationSetVO is built on every call, holding two plast keys, a side wall and a
        // corner block.
        LocationSetVO inf = new LocationSetVO();
        inf.setId("special-asteroid-set");
        Array<String> plasts = new Array<>();
        plasts.add("g-special-asteroid-plast-one");
        plasts.add("g-special-asteroid-plast-two");
        inf.setPlasts(plasts);
        inf.setSideWall("g-special-asteroid-side-wall");
        inf.setCornerBlock("g-special-asteroid-corner-block");
        return inf;
    }

    @Override
    public String getCategory() {
        return "game-special-asteroid-menu-hole";
    }

    @Override
    public String getDescription() {
        return "special-asteroid-bg";
    }

    @Override
    public String unlockBossAsteroids() {
        return "g-special-asteroid-mine-bg";
    }
}
