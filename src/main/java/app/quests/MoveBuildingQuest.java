/*
 * Completes when a building of the configured blueprint is repositioned. The event data is the
 * moved building's script, and its blueprint id is compared.
 */
package app.quests;

import app.model.GameProgress;
import com.gartevik.demolisher.data.vo.quests.QuestData;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;

public class MoveBuildingQuest
extends QuestGoal {

   private String buildingId;


   public MoveBuildingQuest() {}

   @Override
   public void load(QuestData questData, GameProgress gameProgress) {
      super.load(questData, gameProgress);
      this.buildingId = questData.getValues().getChildByName("building").getText();
   }

   @Override
   public String[] getEvents() {
      return new String[]{"BUILDING_REPOSITIONED"};
   }

   @Override
   public void onEvent(String eventId, Object data) {
      if(eventId.equals("BUILDING_REPOSITIONED")) {
         // The cast expects BUILDING_REPOSITIONED to carry an AbstractBuildingScript; other data
         // types throw ClassCastException.
         AbstractBuildingScript bs = (AbstractBuildingScript)data;
         // Any other repositioned building is ignored, and there is no partial progress.
         if(this.buildingId.equals(bs.getBlueprint().id)) {
            this.complete();
         }
      }

   }

   @Override
   public void check() {}
}
