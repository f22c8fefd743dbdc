/*
 * Completes when the configured discovery is marked complete. Until then, progress shows how many
 * of its expeditions have been found, on a fixed scale of 5.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class CompleteDiscoveryQuest
extends QuestGoal {

   private String discoveryId;


   public CompleteDiscoveryQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.discoveryId = questData.getValues().getChildByName("discovery").getText();
      questData.setProgressMax(5);
   }

   @Override
   public String[] getEvents() {
      return new String[]{"EXPEDITION_DISCOVERY_COMPLETE"};
   }

   @Override
   public void check() {
      if(EventBus.getGame().gameProgress.isDiscoveryComplete(this.discoveryId)) {
         this.complete();
      } else {
         int found = EventBus.getGame().gameProgress.countFoundExpeditions(this.discoveryId);
         // Counts of 5 or more leave progress unchanged, because only isDiscoveryComplete decides
         // completion.
         if(found < 5) {
            this.setProgress((long)found);
         }
      }
   }
}
