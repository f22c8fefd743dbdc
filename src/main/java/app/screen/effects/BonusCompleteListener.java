/*
 * Effect callbacks that return the location screen to Earth. onStart flashes the screen only when
 * showEffect was passed as true. onCancel resumes the bot system, switches the screen and location
 * view to Earth, resets the route at speed 0 and opens the HUD panel.
 */
package app.screen.effects;

import app.core.EventBus;
import app.game.UiEffects;
import app.tutorial.BotSystem;

class BonusCompleteListener implements UiEffects.EffectListener {

  final LocationScreen owner;

  final boolean showEffect;


  BonusCompleteListener(LocationScreen locationScreen, boolean showEffect) {
    owner = locationScreen;
    this.showEffect = showEffect;
  }

  @Override
  public void onStart() {
    if (showEffect) {
      owner.game.uiEffects.showScreenFlash(EventBus.getInstance().game.uiStage.getViewport().getWorldWidth() / 2f,
        150f,
        5.18f, 0.38f);
    }
  }

  @Override
  public void onCancel() {
    BotSystem botSystem = owner.game.world.getSystem(BotSystem.class);
    botSystem.resume();
    owner.switchToEarth();
    owner.game.stage.locationView.showEarth();
    owner.routeController.reset();
    owner.routeController.setSpeed(0);
    owner.hud.getPanel().open();
  }

  @Override
  public void onFinish() {

  }
}
