/*
 * Completes the quest once the asteroid named by the quest's "asteroid_code" value appears in the
 * game's asteroid list. It re-checks on every asteroid state change and never sets partial
 * progress, so the quest keeps its loaded progress until then.
 */
package app.quests;

import app.core.EventBus;
import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;

public class AsteroidStateQuest
extends QuestGoal {

   private String asteroidCode;


   public AsteroidStateQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.asteroidCode = questData.getValues().getChildByName("asteroid_code").getText();
   }

   @Override
   public String[] getEvents() {
      return new String[]{"ASTEROID_STATE_CHANGED"};
   }

   @Override
   public void check() {
      if(EventBus.getGame().asteroids.hasAsteroid(this.asteroidCode)) {
         this.complete();
      }

   }
}
