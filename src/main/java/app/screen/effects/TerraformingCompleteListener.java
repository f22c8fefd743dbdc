/*
 * Effect callbacks with no start flash. onCancel sets the location to TERRAFORMING, pauses the bot
 * system, resets the asteroid scene, shows the terraforming view, renders the space scene once,
 * starts the route at speed 0 and shows the HUD panel.
 */
package app.screen.effects;

import app.game.UiEffects;
import app.tutorial.BotSystem;

class TerraformingCompleteListener implements UiEffects.EffectListener {
  final LocationScreen screen;

  TerraformingCompleteListener(LocationScreen locationScreen) {
    screen = locationScreen;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onCancel() {
    screen.setLocation(LocationScreen.LocationType.TERRAFORMING);
    screen.game.world.getSystem(BotSystem.class).pause();
    screen.resetAsteroidScene();
    screen.game.stage.locationView.showTerraforming();
    screen.spaceScene.render();
    screen.routeController.start();
    screen.routeController.setSpeed(0);
    screen.hud.getPanel().show();
  }

  @Override
  public void onFinish() {

  }
}
