/*
 * Completes once the number of buildings of the configured blueprint reaches the "count" value,
 * re-checking whenever a building is deployed.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class HaveBuildingsQuest
extends QuestGoal {

   private String buildingId;
   private int count;


   public HaveBuildingsQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.buildingId = questData.getValues().getChildByName("building").getText();
      this.count = Integer.parseInt(questData.getValues().getChildByName("count").getText());
   }

   @Override
   public String[] getEvents() {
      return new String[]{"BUILDING_DEPLOYED"};
   }

   @Override
   public void check() {
      // Progress is not updated along the way, so the quest shows no partial count, and the target
      // comes from "count" rather than progressMax.
      if(EventBus.getGame().gameProgress.countBuildingsByBlueprint(this.buildingId, true) >= this.count) {
         this.complete();
      }

   }
}
