/*
 * Effect callbacks for moving the location screen to the asteroid. onStart flashes the screen at
 * the horizontal centre of the UI viewport, 150 units up. onCancel pauses the bot system, picks
 * between direct asteroid travel and a scene transition, switches the screen and location view to
 * the asteroid, stops the route at speed 0 and closes the HUD panel; onFinish does nothing.
 */
package app.screen.effects;

import app.core.EventBus;
import app.game.UiEffects;
import app.tutorial.BotSystem;

class AsteroidTravelListener implements UiEffects.EffectListener {
  final LocationScreen screen;

  AsteroidTravelListener(LocationScreen locationScreen) {
    screen = locationScreen;
  }

  @Override
  public void onStart() {
    // The x position is half the UI world width, e.g. 640 for a 1280-wide viewport; the same flash
    // arguments are used by the other listeners here.
    screen.game.uiEffects.showScreenFlash(EventBus.getInstance().game.uiStage.getViewport().getWorldWidth() / 2f,
      150f,
      5.18f, 0.38f);
  }

  @Override
  public void onCancel() {
    BotSystem botSystem = screen.game.world.getSystem(BotSystem.class);
    botSystem.pause();
    // Asteroid travel starts directly only when deadBlocksList.size is 0; otherwise only the scene
    // transition is started.
    if (screen.asteroidController.getInventory().deadBlocksList.size == 0) {
      screen.game.renderer.enterScene("asteroid_travel");
      screen.asteroidController.startAsteroidTravel();
    } else {
      screen.game.sceneTransition.start();
    }
    screen.switchToAsteroid();
    screen.game.stage.locationView.showAsteroid();
    screen.routeController.stop();
    screen.routeController.setSpeed(0);
    screen.hud.getPanel().close();
  }

  @Override
  public void onFinish() {

  }
}
