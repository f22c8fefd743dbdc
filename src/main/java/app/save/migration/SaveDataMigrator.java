/*
 * Adjusts a freshly loaded SaveData in place against the current game data. migrate first moves
 * expedition and portal buildings onto their cave segments, then resets seasonal quests once per
 * event iteration and grants the pumpkin collection item. A reset sets a quest's progress to 0 and
 * removes it from the seen set, but only for quests that already have a progress entry.
 */
package app.save.migration;

import app.game.GameScreen;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.CollectionItemData;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.SaveData;
import com.gartevik.demolisher.data.vo.quests.QuestData;
import com.gartevik.demolisher.data.vo.quests.QuestGroupData;

public class SaveDataMigrator {
    private final GameScreen game;

    public SaveDataMigrator(GameScreen game) {
        this.game = game;
    }

    /**
     * Unstarted christmas quests get no progress entry, because only existing entries are reset.
     */
    private void clearChristmasQuests(SaveData sd) {
        for (QuestGroupData q : this.game.gameData.questGroups.values()) {
            if (q.getTags().contains("christmas", false)) {
                for (QuestData qq : q.getQuests()) {
                    if (sd.questProgressMap.get(qq.getId()) != null) {
                        sd.questProgressMap.put(qq.getId(), 0L);
                        sd.seenQuests.remove(qq.getId());
                    }
                }
            }
        }
    }

    /**
     * Without a positive mega-pumpkin count, where a missing entry counts as none, every halloween
     * group is reset; with one, halloween_quests_chain keeps its progress and the other halloween
     * groups are reset.
     */
    private void applyHalloweenQuests(SaveData sd) {
        if (sd.materials.get("mega-pumpkin") == null || sd.materials.get("mega-pumpkin").getValue() <= 0) {
            for (QuestGroupData q : this.game.gameData.questGroups.values()) {
                if (q.getTags().contains("halloween", false)) {
                    for (QuestData qq : q.getQuests()) {
                        if (sd.questProgressMap.get(qq.getId()) != null) {
                            sd.questProgressMap.put(qq.getId(), 0L);
                            sd.seenQuests.remove(qq.getId());
                        }
                    }
                }
            }
            return;
        }
        for (QuestGroupData q2 : this.game.gameData.questGroups.values()) {
            if (!q2.getId().equals("halloween_quests_chain") && q2.getTags().contains("halloween", false)) {
                for (QuestData qq2 : q2.getQuests()) {
                    if (sd.questProgressMap.get(qq2.getId()) != null) {
                        sd.questProgressMap.put(qq2.getId(), 0L);
                        sd.seenQuests.remove(qq2.getId());
                    }
                }
            }
        }
    }

    /**
     * Adds the item only when the player has at least one mega-pumpkin and no "pumpkin" item
     * exists yet, so running it on every load adds it at most once.
     */
    private void addPumpkinCollectionItem(SaveData sd) {
        if (sd.materials.get("mega-pumpkin") != null && sd.materials.get("mega-pumpkin").getValue() > 0) {
            if (findCollectionItem("pumpkin", sd) != null) {
                return;
            }
            CollectionItemData ci = new CollectionItemData();
            ci.setId("pumpkin");
            sd.collectionItems.add(ci);
        }
    }

    public void migrate(SaveData sd) {
        fixBuildingSegments(sd);
        // Example: with a threshold of 3 and a stored halloween iteration of 2, the entry becomes
        // 3 and the quests are reset; on the next load 3 < 3 fails and nothing is reset again.
        int threshold = RemoteConfigConst.getConstIntValue("special_event_iteration");
        if (sd.eventIterationsMap.get("halloween") == null || sd.eventIterationsMap.get("halloween").intValue() < threshold) {
            sd.eventIterationsMap.put("halloween", Integer.valueOf(threshold));
            applyHalloweenQuests(sd);
        }
        addPumpkinCollectionItem(sd);
        if (sd.eventIterationsMap.get("christmas") == null || sd.eventIterationsMap.get("christmas").intValue() < threshold) {
            sd.eventIterationsMap.put("christmas", Integer.valueOf(threshold));
            clearChristmasQuests(sd);
        }
        sd.asteroidMineData.buildingFix();
    }

    /**
     * Puts each expedition_building on the post_modern_cave segment and each
     * portal_expedition_building on the portal_cave segment, remembering the segment it left. The
     * second pass moves mining stations on those cave segments to the remembered segment. Example:
     * an expedition at 7 with the cave at 4 moves to 4, and a station at 4 moves to 7. A
     * remembered value of 0 leaves stations in place.
     */
    public void fixBuildingSegments(SaveData sd) {
        int expeditionSegment = 0;
        int portalSegment = 0;
        for (int i = 0; i < sd.ownedBuildings.size; i++) {
            BuildingVO v = sd.ownedBuildings.get(i);
            if (v.blueprint.equals("expedition_building")) {
                int oldSegment = v.segmentIndex;
                if (oldSegment != this.game.gameData.locations.get("post_modern_cave").getSegment()) {
                    v.segmentIndex = this.game.gameData.locations.get("post_modern_cave").getSegment();
                    expeditionSegment = oldSegment;
                }
            }
            if (v.blueprint.equals("portal_expedition_building")) {
                int oldSegment2 = v.segmentIndex;
                if (oldSegment2 != this.game.gameData.locations.get("portal_cave").getSegment()) {
                    v.segmentIndex = this.game.gameData.locations.get("portal_cave").getSegment();
                    portalSegment = oldSegment2;
                }
            }
        }
        for (int i2 = 0; i2 < sd.ownedBuildings.size; i2++) {
            BuildingVO v2 = sd.ownedBuildings.get(i2);
            if (v2.blueprint.equals("mining_station")) {
                if (v2.segmentIndex == this.game.gameData.locations.get("post_modern_cave").getSegment() && expeditionSegment != 0) {
                    v2.segmentIndex = expeditionSegment;
                } else if (v2.segmentIndex == this.game.gameData.locations.get("portal_cave").getSegment() && portalSegment != 0) {
                    v2.segmentIndex = portalSegment;
                }
            }
        }
    }

    public CollectionItemData findCollectionItem(String id, SaveData sd) {
        for (CollectionItemData ci : sd.collectionItems) {
            if (ci.getId().equals(id)) {
                return ci;
            }
        }
        return null;
    }
}
