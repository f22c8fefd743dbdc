/*
 * Completes when an expedition yields a target, which is either a specific item or a discovery and
 * layer pair taken from the quest data. It re-checks on every expedition item event and sets no
 * partial progress.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class CompleteExpeditionQuest
extends QuestGoal {

   private String discoveryId;
   private String itemId;
   private Integer layer;


   public CompleteExpeditionQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      // An "item" value takes precedence; without it, both "discovery" and a numeric "layer" must
      // be present, or this step throws.
      if(questData.getValues().getChildByName("item") != null) {
         this.itemId = questData.getValues().getChildByName("item").getText();
      } else {
         this.discoveryId = questData.getValues().getChildByName("discovery").getText();
         this.layer = Integer.parseInt(questData.getValues().getChildByName("layer").getText());
      }

   }

   @Override
   public String[] getEvents() {
      return new String[]{"EXPEDITION_ITEM_RECEIVED"};
   }

   @Override
   public void check() {
      if(this.itemId != null) {
         if(EventBus.getGame().gameProgress.isExplorableFound(this.itemId)) {
            this.complete();
         }
      } else if(EventBus.getGame().gameProgress.hasExplorableAtOrder(this.discoveryId, this.layer.intValue())) {
         this.complete();
      }

   }
}
