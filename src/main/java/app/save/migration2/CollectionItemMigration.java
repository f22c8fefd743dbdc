/*
 * Migration step that grants collection items the save has already earned: one for finishing a
 * quest, one for visiting asteroids, one per boss statue, and a pumpkin when the player holds the
 * matching material. Each item gets an id and a base index; the first three kinds use fixed
 * indexes 0, 1 and 2, while the pumpkin takes the lowest index from 0 to 2 not yet used in the
 * list. Quest completion reads the game's loaded quest data through EventBus, so that data must be
 * available before this step runs.
 */
package app.save.migration2;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.CollectionItemData;
import com.gartevik.demolisher.data.vo.SaveData;

import java.util.HashMap;

import app.core.EventBus;
import app.save.counter.IntCounter;

public class CollectionItemMigration implements MigrationStep {

    /**
     * A quest with no entry in the progress map counts as zero progress.
     */
    private long getQuestProgress(SaveData saveData, String questID) {
        Long progress = saveData.questProgressMap.get(questID);
        if (progress == null) {
            progress = 0L;
        }
        return progress;
    }

    private boolean isQuestComplete(SaveData saveData, String questID) {
        long progress = getQuestProgress(saveData, questID);
        Object questVo = EventBus.getGame().gameData.quests.get(questID);
        if (questVo == null) return false;
        int progressMax = EventBus.getGame().gameData.quests.get(questID).getProgressMax();
        // A stored progress of -1 counts as complete, as does reaching the maximum; with max 5,
        // progress 5 is complete and 4 is not. Quests unknown to the game data return false above.
        return ((progress == -1) || (progress >= progressMax));
    }

    @Override
    public void migrate(SaveData saveData) {
        if (isQuestComplete(saveData, "wintertale_last_chapter")) {
            saveData.collectionItems.add(createCollectionItem("cardReaderPost", 0));
        }

        // Three or more first-visited asteroids earns the rocket prize.
        if (saveData.countOfVirstVisitedAsteroid >= 3) {
            saveData.collectionItems.add(createCollectionItem("rocket_prize", 1));
        }

        // Every boss statue id becomes its own item, all sharing base index 2; a null list adds
        // nothing.
        Array<String> slayedBossIDs = saveData.bossStatues;
        if (slayedBossIDs != null) {
            for (String slayedBossID : slayedBossIDs) {
                saveData.collectionItems.add(createCollectionItem(slayedBossID, 2));
            }
        }

        // This check runs last, so findFreeBaseIndex sees the items added above when choosing the
        // pumpkin's index.
        if (getMaterialCount(saveData, "mega-pumpkin") > 0) {
            saveData.collectionItems.add(createCollectionItem("pumpkin", findFreeBaseIndex(saveData)));
        }
    }

    /**
     * Returns the lowest base index from 0 to 2 not held by any collection item, ignoring negative
     * indexes; with items at 0 and 2 it returns 1, and when all three are taken it returns -1.
     */
    private int findFreeBaseIndex(SaveData saveData) {
        HashMap<Integer, Boolean> slotMap = new HashMap<>();
        for (CollectionItemData item : saveData.collectionItems) {
            if (item.getBaseIndex() >= 0) {
                slotMap.put(item.getBaseIndex(), true);
            }
        }
        for (int i = 0; i < 3; i++) {
            boolean slotTaken = slotMap.get(i) == null ? false : slotMap.get(i);
            if (!slotTaken) {
                return i;
            }
        }
        return -1;
    }

    private int getMaterialCount(SaveData save, String materialID) {
        IntCounter counter = save.materials.get(materialID);
        if (counter == null) {
            return 0;
        }
        return save.materials.get(materialID).getValue();
    }

    private CollectionItemData createCollectionItem(String id, int baseIndex) {
        CollectionItemData collectionItemData = new CollectionItemData();
        collectionItemData.setId(id);
        collectionItemData.setBaseIndex(baseIndex);

        return collectionItemData;
    }

    @Override
    public String transform(String s) {
        return null;
    }
}
