/*
 * Completes the first time a notification event with the configured name arrives. The event list
 * is built from the quest data, so any notification name can be the target.
 */
package app.quests;

import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class GetNotificationQuest
extends QuestGoal {

   private String notificationName;


   public GetNotificationQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.notificationName = questData.getValues().getChildByName("notification").getText();
   }

   @Override
   public String[] getEvents() {
      String[] events = new String[1];
      events[0] = this.notificationName;
      return events;
   }

   @Override
   public void check() {}

   @Override
   public void onEvent(String eventId, Object data) {
      // No progress is recorded before completion.
      if(eventId.equals(this.notificationName)) {
         this.complete();
      }

   }
}
