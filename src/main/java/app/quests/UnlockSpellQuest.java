/*
 * Completes once the spell named by the quest's "spell_name" value is unlocked, checking on every
 * SPELL_UNLOCKED event; it sets no partial progress.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class UnlockSpellQuest
extends QuestGoal {

   private String spellName;


   public UnlockSpellQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.spellName = questData.getValues().getChildByName("spell_name").getText();
   }

   @Override
   public String[] getEvents() {
      return new String[]{"SPELL_UNLOCKED"};
   }

   @Override
   public void check() {
      // This reads the unlocked state rather than the event data, so any spell unlock triggers the
      // lookup.
      if(EventBus.getGame().gameProgress.isSpellUnlocked(this.spellName)) {
         this.complete();
      }
   }
}
