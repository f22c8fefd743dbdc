/*
 * Migration step giving a save a fresh DailyRewardVO for its cage reward when that field is null;
 * an existing reward is kept as is.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.DailyRewardVO;
import com.gartevik.demolisher.data.vo.SaveData;

public class CageRewardInit implements MigrationStep {

    @Override
    public void migrate(SaveData save) {
        if (save.cageReward == null) {
            save.cageReward = new DailyRewardVO();
        }
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
