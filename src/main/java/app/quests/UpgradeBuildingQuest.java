/*
 * Completes once enough buildings of a blueprint are deployed at a given level. It checks after
 * each finished upgrade and otherwise shows the deployed count as progress.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class UpgradeBuildingQuest
extends QuestGoal {

   private String buildingId;
   private int level;
   private int count;


   public UpgradeBuildingQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.buildingId = questData.getValues().getChildByName("building").getText();
      this.level = Integer.parseInt(questData.getValues().getChildByName("level").getText());
      this.count = Integer.parseInt(questData.getValues().getChildByName("count").getText());
      // The "count" value replaces progressMax, so progress and target share one scale.
      questData.setProgressMax(this.count);
   }

   @Override
   public String[] getEvents() {
      return new String[]{"BUILDING_UPGRADE_COMPLETE"};
   }

   @Override
   public void check() {
      // The level is passed minus one; for example, level 3 queries the count at 2.
      int deployedCount = EventBus.getGame().gameProgress.countDeployedBuildings(this.buildingId, this.level - 1);
      if(deployedCount >= this.count) {
         this.complete();
      } else {
         this.setProgress((long)deployedCount);
      }
   }
}
