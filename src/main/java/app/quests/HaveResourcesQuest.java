/*
 * Completes when the stored amount of a material reaches progressMax, showing that amount as
 * progress on every resource change. When the "consume" attribute is "true", completion also
 * schedules a ScheduledRecheck, which removes consumeAmount of the material.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class HaveResourcesQuest
extends QuestGoal {

   /**
    * resourceId and consumeAmount are package-private so that ScheduledRecheck can read them.
    */
   String resourceId;
   int consumeAmount;
   private boolean consumeResource = false;


   public HaveResourcesQuest() {}

   // Spends the required amount shortly after the quest completes.
   private void scheduleRecheck() {
      EventBus.getGame().scheduler.schedule(0.1F, new ScheduledRecheck(this));
   }

   @Override
   public void check() {
      int amount = EventBus.getGame().gameProgress.getMaterialAmount(this.resourceId);
      this.setProgress((long)amount);
      if(amount >= this.questData.getProgressMax()) {
         this.complete();
         if(this.consumeResource) {
            this.scheduleRecheck();
         }
      }

   }

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.resourceId = questData.getValues().getChildByName("resource").getText();
      if(questData.getValues().getChildByName("resource").getAttribute("consume", "false").equals("true")) {
         this.consumeResource = true;
         // consumeAmount is fixed to progressMax at load time and stays 0 when consume is off.
         this.consumeAmount = questData.getProgressMax();
      }

   }

   @Override
   public String[] getEvents() {
      return new String[]{"RESOURCE_AMOUNT_CHANGED"};
   }
}
