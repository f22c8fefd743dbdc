/*
 * Counts gifts received by friends, adding one per CHRISTMAS_GIFT_RECIEVED_BY_FRIEND event, and
 * completes the quest when the count reaches progressMax.
 */
package app.quests;

import app.model.GameProgress;
import app.util.MessageParams;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class GiveChristmasGiftsQuest
extends QuestGoal {

   public GiveChristmasGiftsQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
   }

   @Override
   public String[] getEvents() {
      return new String[]{"CHRISTMAS_GIFT_RECIEVED_BY_FRIEND"};
   }

   @Override
   public void check() {}

   @Override
   public void onEvent(String eventId, Object data) {
      if(eventId.equals("CHRISTMAS_GIFT_RECIEVED_BY_FRIEND")) {
         MessageParams params = (MessageParams)data;
         // Progress is read through getCurrentProgress, so an already completed quest counts from
         // progressMax, and setProgress keeps it clamped there.
         long newProgress = this.getCurrentProgress() + 1L;
         this.setProgress(newProgress);
         if(newProgress >= (long)this.questData.getProgressMax()) {
            this.complete();
         }
      }

   }
}
