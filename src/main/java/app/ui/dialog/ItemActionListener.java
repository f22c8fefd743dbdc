/*
 * Touch-up listener for the pumpkin boost dialog. It plays the click sound, and if the dialog's
 * price is affordable it starts the boost, hides the dialog, spends the price and saves.
 */
package app.ui.dialog;

import app.core.EventBus;

class ItemActionListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {

  final PumpkinBoostDialog owner;

  ItemActionListener(PumpkinBoostDialog owner) {
    this.owner = owner;
  }

  @Override
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
    EventBus.getGame().soundManager.playSound("button_click");

    if (EventBus.getGame().dataManager.canAfford(owner.priceVO)) {
      owner.startBoost();
      owner.hide();
      EventBus.getGame().dataManager.spend(owner.priceVO);
      EventBus.getGame().saveManager.save();
      EventBus.getGame().saveManager.forceSave();
    }
    // Hands the touch on to ClickListener even when the price is not affordable, so its pressed
    // state still ends.
    super.touchUp(event, x, y, pointer, button);
  }
}
