/*
 * Completes once the game's basic travel count reaches the quest's progressMax. It re-checks on
 * every location mode change and otherwise shows the current count as progress.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class BasicAsteroidTravelQuest
extends QuestGoal {

   private int targetProgress;


   public BasicAsteroidTravelQuest() {}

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
      int travelCount = EventBus.getGame().asteroids.getBasicTravelCount();
      if(travelCount >= this.targetProgress) {
         this.complete();
      } else {
         // For example, with progressMax 5 and 3 travels, progress becomes 3; a count of 5 or more
         // completes the quest instead.
         this.setProgress((long)travelCount);
      }
   }
}
