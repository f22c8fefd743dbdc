package app.ui.dialog;

import app.core.EventBus;

class ItemActionListener extends d.b.b.g.a.c.f_2 {

  final PumpkinBoostDialog owner;

  ItemActionListener(PumpkinBoostDialog owner) {
    this.owner = owner;
  }

  /**
   * The click sound plays on every touch-up. The price is spent only when affordable, and the save
   * and sync follow the spend so it persists.
   */
  @Override
  public void touchUp(d.b.b.g.a.f_2 event, float x, float y, int pointer, int button) {
    EventBus.getGame().soundManager.playSound("button_click");

    if (EventBus.getGame().dataManager.canAfford(owner.priceVO)) {
      owner.startBoost();
      owner.hide();
      EventBus.getGame().dataManager.spend(owner.priceVO);
      EventBus.getGame().saveManager.save();
      EventBus.getGame().saveManager.sync();
    }
    super.touchUp(event, x, y, pointer, button);
  }
}
