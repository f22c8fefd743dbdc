/*
 * Has a single step of progress and subscribes to no events; check completes it when game progress
 * reports this quest id as a done inactive quest.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class DummyQuest
extends QuestGoal {

   private int requiredCount = 1;


   public DummyQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      // This overrides whatever progressMax the quest data held.
      questData.setProgressMax(this.requiredCount);
   }

   @Override
   public String[] getEvents() {
      return new String[0];
   }

   @Override
   public void check() {
      if(EventBus.getGame().gameProgress.isInactiveQuestDone(this.questData.getId())) {
         this.complete();
      }

   }
}
