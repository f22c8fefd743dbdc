package app.game;

import app.core.EventBus;
import app.model.GameProgress;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.TradeLocationVO;
import com.gartevik.demolisher.logic.building.scripts.TradeBuildingScript;

/**
 * The trade the player's trade building runs: the location its progress data holds and the
 * timer the building dialog started for it (TradeBuildingDialog.startTrade). The trade location
 * list shows a tagged location only once the running trade with that tag has run its time.
 */
public class TradeManager {

    /** One running trade: its location and how far its timer has got. */
    public static class ActiveTrade {
        private final TradeLocationVO location;
        private final float progress;

        ActiveTrade(TradeLocationVO location, float progress) {
            this.location = location;
            this.progress = progress;
        }

        public String getTag() {
            return location.tag;
        }

        /** Seconds the trade has run: its duration less the time its timer has left. */
        public float getProgress() {
            return progress;
        }

        public int getDuration() {
            return location.duration;
        }
    }

    public boolean hasActiveTrade() {
        return getActiveTrade() != null;
    }

    /** The trade of the first trade building whose stored location is set; null when none runs. */
    public ActiveTrade getActiveTrade() {
        GameProgress player = EventBus.getGame().player;
        Array<BuildingVO> buildings = player.getOwnedBuildings();
        for (BuildingVO building : buildings) {
            if (!(building.progressData instanceof TradeBuildingScript.TradeProgress)) {
                continue;
            }
            String locationId = ((TradeBuildingScript.TradeProgress) building.progressData).getCurrentLocation();
            TradeLocationVO location = EventBus.getGame().gameData.tradeLocations.get(locationId);
            if (location == null) {
                continue;
            }
            // The timer key is the one TradeBuildingScript.updateRealResources builds.
            float remaining = player.getScheduler().getRemainingTime(building.uID + "tradeTimer");
            float progress = remaining < 0 ? location.duration : location.duration - remaining;
            return new ActiveTrade(location, progress);
        }
        return null;
    }
}
