/*
 * Mirrors the current cash as quest progress, clamped to progressMax, and completes the quest once
 * cash reaches progressMax; each cash change triggers a check.
 */
package app.quests;

import app.game.GameScreen;
import app.core.EventBus;

public class HaveCoinsQuest
extends QuestGoal {

   public HaveCoinsQuest() {}

   @Override
   public String[] getEvents() {
      return new String[]{"CASH_AMOUNT_CHANGED"};
   }

   @Override
   public void check() {
      GameScreen game = EventBus.getGame();
      this.setProgress(game.gameProgress.getCash().copy());
      if(game.gameProgress.getCash().copy() >= (long)this.questData.getProgressMax()) {
         this.complete();
      }

   }
}
