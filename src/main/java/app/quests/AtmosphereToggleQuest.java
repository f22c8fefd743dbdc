/*
 * Tracks atmosphere fit results: a perfect fit completes the quest and a non-perfect fit resets it
 * to zero, so the latest result decides its state.
 */
package app.quests;

import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class AtmosphereToggleQuest
extends QuestGoal {

   public AtmosphereToggleQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
   }

   @Override
   public String[] getEvents() {
      return new String[]{"TERRAFORMING_ATHMOSPHERE_NOT_PERFECT_FIT", "TERRAFORMING_ATHMOSPHERE_PERFECT_FIT"};
   }

   @Override
   public void check() {
      if(this.event == null) {
         return;
      }

      if(this.event.equals("TERRAFORMING_ATHMOSPHERE_PERFECT_FIT")) {
         this.complete();
         // Clearing the stored event stops a later check call from applying the same result again.
         this.event = null;
      } else if(this.event.equals("TERRAFORMING_ATHMOSPHERE_NOT_PERFECT_FIT")) {
         this.reset();
         this.event = null;
      }

   }
}
