/*
 * Daily counter for cage rewards with its limit set to 2. It stores its time and count in
 * userData. Outside Earth, setLastTime works out a coin amount and passes it to the asteroid chest
 * dialog's showCoins.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.prediction.BlockCache;
import app.asteroid.SpecialAsteroid;
import app.screen.effects.LocationScreen;

public class CageTimerCallback extends DailyCounter {

    public CageTimerCallback() {
        this.limit = 2;
    }

    /**
     * This overload takes a primitive long and saves the value. The boxed setTime(Long) below does
     * nothing, so which one runs depends on the argument's static type.
     */
    @Override
    public void setTime(long ms) {
        EventBus.getGame().userData.setCageRewardLastDailyTime(ms);
    }

    @Override
    public long getTime() {
        return EventBus.getGame().userData.getCageRewardLastDailyTime();
    }

    @Override
    public int getCount() {
        return EventBus.getGame().userData.getTodaysCageRewards();
    }

    @Override
    public void setLastTime(Long ms) {
        // In the Earth location no coins are shown. Worked example: getMineValue of 1000 gives
        // mineValue (int)(700.0) = 700; a special asteroid pays all 700, and any other asteroid
        // pays 700 / 7 = 100.
        if (EventBus.getGame().getPlayScreen().getLocation() == LocationScreen.LocationType.EARTH) {
            return;
        }
        int coins;
        int mineValue = (int) (BlockCache.getMineValue(EventBus.getGame().userData.getLevel() + 1) * 0.7f);
        if (EventBus.getGame().getPlayScreen().getAsteroidLocation().getCurrentAsteroid() instanceof SpecialAsteroid) {
            coins = mineValue;
        } else {
            coins = mineValue / 7;
        }
        EventBus.getGame().dialogs.asteroidChestDialog.showCoins(coins);
    }

    @Override
    public void setCount(int count) {
        EventBus.getGame().userData.setTodaysCageRewards(count);
    }

    /**
     * These overloads are empty; a call with these argument types changes nothing.
     */
    @Override
    public void setTime(Long value) {
    }

    @Override
    public void setValue(Object value) {
    }

    @Override
    public void setLastTime(Object value) {
    }
}
