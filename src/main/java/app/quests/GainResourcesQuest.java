/*
 * Accumulates positive amount changes of one configured resource and completes once the sum
 * reaches progressMax. Changes to other items and negative counts are skipped, so spending never
 * lowers progress.
 */
package app.quests;

import app.model.GameProgress;
import app.util.MessageParams;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class GainResourcesQuest
extends QuestGoal {

   private String resourceId;


   public GainResourcesQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.resourceId = questData.getValues().getChildByName("resource").getText();
   }

   @Override
   public String[] getEvents() {
      return new String[]{"RESOURCE_AMOUNT_CHANGED"};
   }

   @Override
   public void onEvent(String eventId, Object data) {
      if(eventId.equals("RESOURCE_AMOUNT_CHANGED")) {
         MessageParams params = (MessageParams)data;
         if(params.get("item_id").equals(this.resourceId)) {
            // "count" is parsed as an int, and a non-numeric value throws NumberFormatException.
            int difference = Integer.parseInt(params.get("count"));
            if(difference > 0) {
               // getCurrentProgress turns the -1 completion marker into progressMax before the
               // addition.
               long newProgress = this.getCurrentProgress() + (long)difference;
               this.setProgress(newProgress);
               if(newProgress >= (long)this.questData.getProgressMax()) {
                  this.complete();
               }
            }
         }
      }

   }

   @Override
   public void check() {}
}
