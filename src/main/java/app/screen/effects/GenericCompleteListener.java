/*
 * Effect callbacks that move the location screen to its extra location. onStart always flashes the
 * screen. onCancel pauses the bot system, switches the screen and view, resets the route for the
 * extra location with speed 0 and resets the HUD panel.
 */
package app.screen.effects;

import app.core.EventBus;
import app.game.UiEffects;
import app.tutorial.BotSystem;

class GenericCompleteListener implements UiEffects.EffectListener {

  final LocationScreen screen;

  GenericCompleteListener(LocationScreen locationScreen) {
    screen = locationScreen;
  }

  @Override
  public void onStart() {
    screen.game.uiEffects.showScreenFlash(EventBus.getInstance().game.uiStage.getViewport().getWorldWidth() / 2f,
      150f,
      5.18f, 0.38f);

  }

  @Override
  public void onCancel() {
    screen.game.world.getSystem(BotSystem.class).pause();
    screen.switchToExtraLocation();
    screen.game.stage.locationView.showExtraLocation();
    screen.routeController.resetForExtraLocation();
    screen.routeController.setSpeed(0);
    screen.hud.getPanel().reset();
  }

  @Override
  public void onFinish() {

  }
}
