package app.quests;

import app.util.MessageParams;

/**
 * Adds each positive cash change to the quest's progress and completes the quest once the total
 * reaches progressMax; losses are ignored.
 */
public class GainCoinsQuest
extends QuestGoal {

   public GainCoinsQuest() {}

   @Override
   public String[] getEvents() {
      return new String[]{"CASH_AMOUNT_CHANGED"};
   }

   @Override
   public void check() {}

   @Override
   public void onEvent(String eventId, Object data) {
      if(eventId.equals("CASH_AMOUNT_CHANGED")) {
         MessageParams params = (MessageParams)data;
         Long difference = Long.parseLong(params.get("difference"));
         if(difference.longValue() > 0L) {
            long newProgress = this.getCurrentProgress() + difference.longValue();
            // For example, with progress 40, difference 25 and max 50, the sum of 65 is stored as
            // 50 by setProgress, and 65 >= 50 completes the quest.
            this.setProgress(newProgress);
            if(newProgress >= (long)this.questData.getProgressMax()) {
               this.complete();
            }
         }
      }

   }
}
