/*
 * Completes once the game's water travel count reaches progressMax, checking on each location mode
 * change and otherwise showing the count as progress.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class WaterAsteroidTravelQuest
extends QuestGoal {

   private int targetProgress;


   public WaterAsteroidTravelQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.targetProgress = questData.getProgressMax();
      questData.setProgressMax(this.targetProgress);
   }

   @Override
   public String[] getEvents() {
      return new String[]{"LOCATION_MODE_CHANGED"};
   }

   @Override
   public void check() {
      int waterTravelCount = EventBus.getGame().asteroids.getWaterTravelCount();
      if(waterTravelCount >= this.targetProgress) {
         this.complete();
      } else {
         // For example, with progressMax 4 and 1 water travel, progress becomes 1; a count of 4 or
         // more completes the quest.
         this.setProgress((long)waterTravelCount);
      }
   }
}
