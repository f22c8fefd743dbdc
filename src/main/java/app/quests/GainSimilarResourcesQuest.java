/*
 * Counts any item that carries the configured tag, fed by both RESOURCE_AMOUNT_CHANGED and
 * UNKEEPABLES_AMOUNT_CHANGED events. Each positive count adds to progress, and the quest completes
 * once the sum reaches progressMax.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import app.util.MessageParams;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class GainSimilarResourcesQuest
extends QuestGoal {

   private String resourceTag;


   public GainSimilarResourcesQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      // Here the "resource" value holds a tag, not an item id.
      this.resourceTag = questData.getValues().getChildByName("resource").getText();
   }

   @Override
   public String[] getEvents() {
      return new String[]{"RESOURCE_AMOUNT_CHANGED", "UNKEEPABLES_AMOUNT_CHANGED"};
   }

   @Override
   public void onEvent(String eventId, Object data) {
      if(eventId.equals("RESOURCE_AMOUNT_CHANGED") || eventId.equals("UNKEEPABLES_AMOUNT_CHANGED")) {
         MessageParams params = (MessageParams)data;
         // The event's item is looked up in the item database to read its tags; only items whose
         // tags contain resourceTag count.
         if(EventBus.getGame().itemDatabase.items.get(params.get("item_id")).getTags().contains(this.resourceTag, false)) {
            int difference = Integer.parseInt(params.get("count"));
            if(difference > 0) {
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
