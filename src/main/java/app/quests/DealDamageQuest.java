/*
 * Sums block damage across sessions into a BigNumber and completes the quest once the total
 * exceeds the configured "damage" value. The running total is saved as a string under the quest
 * id, so loadProgress restores it alongside the numeric progress field.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import app.save.data.BuildingSlot;
import app.number.BigNumber;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class DealDamageQuest
extends QuestGoal {

   private BigNumber damageLimit;
   private BigNumber accumulatedDamage;


   public DealDamageQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.damageLimit = new BigNumber(questData.getValues().getChildByName("damage").getText());
      questData.BLPValues = true;
   }

   @Override
   public String[] getEvents() {
      return new String[]{"BLOCK_DMG"};
   }

   @Override
   protected void loadProgress(GameProgress gameProgress) {
      super.loadProgress(gameProgress);
      // This runs from super.load, which is before load parses the damage limit.
      this.accumulatedDamage = new BigNumber(gameProgress.getQuestStringProgress(this.questData.getId()));
   }

   @Override
   public void check() {}

   @Override
   public void onEvent(String eventId, Object data) {
      if(eventId.equals("BLOCK_DMG")) {
         BuildingSlot item = (BuildingSlot)data;
         BigNumber damage = item.reward.copy();
         // Only damage with a positive mantissa is added and saved.
         if(damage.getMantissa() > 0.0F) {
            this.accumulatedDamage.add(damage);
            EventBus.getGame().gameProgress.setQuestStringProgress(this.questData.getId(), this.accumulatedDamage.toString());
         }

         // Completion requires compareTo to return 1. It is checked on every damage event, even
         // when nothing was added.
         if(this.accumulatedDamage.compareTo(this.damageLimit) == 1) {
            this.complete();
         }

         damage.free();
      }

   }
}
