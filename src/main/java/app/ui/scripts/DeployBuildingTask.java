/*
 * Deploys the blueprint of a BuildingInfoPanel as a BotSystem script action, which
 * DeployTouchListener queues on Earth and Terraforming locations. It returns the new building's
 * script to the bot system.
 */
package app.ui.scripts;

import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.tutorial.BotSystem;
import app.world.segment.BuildingManager;

class DeployBuildingTask implements BotSystem.ScriptSupplier {
   final DeployTouchListener owner;

   DeployBuildingTask(DeployTouchListener owner) {
      this.owner = owner;
   }

   @Override
   public AbstractBuildingScript run() {
      this.owner.panel.controller.onDeploy();
      BuildingVO buildingVO = EventBus.getGame().worldState.createBuilding(EventBus.getGame().getPlayScreen().getSpaceScene().getEffectY(), this.owner.panel.blueprint);
      // Payment and the save come after the world state creates the building, so the saved state
      // already holds both the new building and the lowered balance.
      EventBus.getGame().worldState.payPrice(this.owner.panel.price);
      EventBus.getGame().saveManager.save();
      AbstractBuildingScript script = EventBus.getGame().systems.getSystem(BuildingManager.class).createScript(buildingVO);
      // The script is ticked once before its deploy is queued, and only then is the top ground
      // relaid and BUILDING_CREATED announced.
      script.onTick();
      script.queueDeploy();
      EventBus.getGame().getPlayScreen().getSpaceScene().layoutTopground();
      EventBus.dispatch("BUILDING_CREATED", script);
      AnalyticsTracker.getInstance().trackEvent("BUILDING_CREATED", "BUILDING_BLUEPRINT_NAME", buildingVO.blueprint);
      EventBus.getGame().gameData.buildings.refresh();
      return script;
   }
}
