/*
 * Migration step that empties the save's Christmas gift item list and both its pending and quest
 * gift hash collections, so gift state starts over.
 */
package app.save.migration2;

import com.gartevik.demolisher.data.vo.SaveData;

public class ChristmasGiftReset implements MigrationStep {

    @Override
    public void migrate(SaveData save) {
        save.christmasGiftItemVOList.clear();
        save.pendingChristmasGiftHashes.clear();
        save.questsChristmasGiftHashes.clear();
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
