/*
 * Counts accepted Christmas gifts, one per CHRISTMAS_GIFT_ACCEPT event, and completes the quest
 * when the count reaches progressMax.
 */
package app.quests;

import app.model.GameProgress;
import app.util.MessageParams;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class GetChristmasGiftsQuest
extends QuestGoal {

   public GetChristmasGiftsQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
   }

   @Override
   public String[] getEvents() {
      return new String[]{"CHRISTMAS_GIFT_ACCEPT"};
   }

   @Override
   public void check() {}

   @Override
   public void onEvent(String eventId, Object data) {
      if(eventId.equals("CHRISTMAS_GIFT_ACCEPT")) {
         MessageParams params = (MessageParams)data;
         // Each event adds exactly one, whatever its params hold; for example, with max 3, the
         // third accepted gift completes the quest.
         long newProgress = this.getCurrentProgress() + 1L;
         this.setProgress(newProgress);
         if(newProgress >= (long)this.questData.getProgressMax()) {
            this.complete();
         }
      }

   }
}
