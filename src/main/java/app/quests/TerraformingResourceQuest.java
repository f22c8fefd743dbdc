/*
 * Completes when the stored amount of a terraforming resource reaches progressMax, checking on
 * each terraforming resource change.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class TerraformingResourceQuest
extends QuestGoal {

   private String resourceId;


   public TerraformingResourceQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.resourceId = questData.getValues().getChildByName("resource").getText();
   }

   @Override
   public String[] getEvents() {
      return new String[]{"TERRAFORMING_RESOURCE_AMOUNT_CHANGED"};
   }

   @Override
   public void check() {
      int amount = EventBus.getGame().gameProgress.getTerraformingResource(this.resourceId);
      // Progress follows the current amount, clamped to progressMax, so it falls when the amount
      // falls; for example, 30 of 100 shows 30.
      this.setProgress((long)amount);
      if(amount >= this.questData.getProgressMax()) {
         this.complete();
      }

   }
}
