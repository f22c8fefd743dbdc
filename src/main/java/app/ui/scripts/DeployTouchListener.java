/*
 * Handles a press on a building panel's deploy button. When the price is affordable, it deploys
 * according to the location: Earth and Terraforming queue a DeployBuildingTask on the BotSystem,
 * Asteroid deploys at once, and any other location only plays the sound. When the price is not
 * affordable, it opens the rare-resource amount panel if a rare resource is active, or otherwise a
 * quick offer for the price.
 */
package app.ui.scripts;

import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.screen.effects.LocationScreen;
import app.tutorial.BotSystem;
import app.world.segment.BuildingManager;

class DeployTouchListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final BuildingInfoPanel panel;

   DeployTouchListener(BuildingInfoPanel panel) {
      this.panel = panel;
   }

   @Override
   public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
      if (EventBus.getGame().worldState.canAfford(this.panel.price)) {
         EventBus.getGame().sounds.playSound("button_click");
         if (EventBus.getGame().getPlayScreen().getLocation() != LocationScreen.LocationType.EARTH && EventBus.getGame().getPlayScreen().getLocation() != LocationScreen.LocationType.TERRAFORMING) {
            if (EventBus.getGame().getPlayScreen().getLocation() == LocationScreen.LocationType.ASTEROID) {
               this.panel.controller.onDeploy();
               BuildingVO buildingVO = EventBus.getGame().worldState.createAsteroidBuilding(EventBus.getGame().getPlayScreen().getSpaceScene().getEffectY(), this.panel.blueprint);
               AbstractBuildingScript script = EventBus.getGame().systems.getSystem(BuildingManager.class).createScript(buildingVO);
               script.onTick();
               script.queueDeploy();
               EventBus.dispatch("BUILDING_CREATED", script);
               AnalyticsTracker.getInstance().trackEvent("BUILDING_CREATED", "BUILDING_BLUEPRINT_NAME", buildingVO.blueprint);
               // On this path the price is paid after BUILDING_CREATED is dispatched, unlike the
               // queued Earth path, which pays before it creates the script.
               EventBus.getGame().worldState.payPrice(this.panel.price);
               EventBus.getGame().saveManager.save();
            }
         } else {
            EventBus.getGame().systems.getSystem(BotSystem.class).queueScriptAction(new DeployBuildingTask(this));
         }
      } else if (this.panel.rareActive) {
         EventBus.getGame().uiManager.amountPanel.show(this.panel.rareResource, this.panel.controller.controllerPanel.getHeight());
      } else {
         EventBus.getGame().quickOffers.showOffer(this.panel.price, "QUICK_OFFER_SOURCE_BUILDING_DEPLOY");
      }

      // Stopping the event keeps the press from reaching other actors, and returning false tells
      // scene2d this listener wants no later touchUp or drag events for it.
      event.stop();
      return false;
   }
}
