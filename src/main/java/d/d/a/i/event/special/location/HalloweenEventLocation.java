/*
 * The halloween event mine. Its data and depth come from the game's eventLocations entry
 * halloween, every block is weighted as pumpkin, and block values come from
 * BlockCache.buildIronBlock.
 */
package d.d.a.i.event.special.location;

import com.gartevik.demolisher.data.vo.asteroids.LocationSetVO;

import app.core.EventBus;
import app.number.BigNumber;
import app.prediction.BlockCache;

import java.util.HashMap;

public class HalloweenEventLocation extends EventLocation {
    public HalloweenEventLocation() {
        // Game data must be loaded before construction, or this lookup finds nothing.
        eventLocation = EventBus.getGame().data.eventLocations.get("halloween");
    }

    @Override
    public void loadDepth() {
        depth = eventLocation.getDepth();
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public BigNumber getBlockValue(int i) {
        // The value depends on the row, on the block cost for the player's current level, and on
        // the location's depth.
        return BlockCache.buildIronBlock(i, BlockCache.getCostBlock(EventBus.getGame().playerData.getCurrentLevel()), getDepth());
    }

    @Override
    protected void createWeights() {
        weights = new HashMap<>();
        // pumpkin is the only key, so pumpkin is the only weighted entry.
        weights.put("pumpkin", 1.0f);
    }

    @Override
    public LocationSetVO getLocationSet() {
        return eventLocation.getLocationSetVO();
    }

    @Override
    public String getBackgroundName() {
        return "halloween-env-bg";
    }

    @Override
    public String getBossAnimName2() {
        return "game-special-asteroid-menu-hole";
    }
}
