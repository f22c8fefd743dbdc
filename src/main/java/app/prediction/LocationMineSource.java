/*
 * Supplies mine data for one location type by calling the matching getter on game.mineProvider.
 * For extra locations it reads the play screen's current location id on every call, so it follows
 * location changes. Any other type returns null. The mine level is the provider's current level
 * for every type.
 */
package app.prediction;

import app.game.GameScreen;
import app.screen.effects.LocationScreen;
import com.gartevik.demolisher.data.vo.MineData;

public class LocationMineSource implements MineSource {
    public GameScreen game;
    private LocationScreen.LocationType locationType;

    public LocationMineSource(GameScreen game, LocationScreen.LocationType locationType){
        this.game = game;
        this.locationType = locationType;
    }

    @Override
    public MineData getMineData() {
        if(locationType == LocationScreen.LocationType.EARTH){
            return game.mineProvider.getMineData();
        } else if (locationType == LocationScreen.LocationType.ASTEROID){
            return game.mineProvider.getAsteroidMineData();
        } else if(locationType == LocationScreen.LocationType.EXTRA_LOCATION){
           return game.mineProvider.getLocationMineData(game.getPlayScreen().getLocationController().getCurrentLocation().getId());
        }
        return null;
    }

    @Override
    public int getMineLevel() {
        return game.mineProvider.getCurrentLevel();
    }
}
