package app.ui.dialog;

import app.core.EventBus;

class OfflineFastConfirmListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
   final ShopScreen owner;
   final int index;
   final float x;
   final float y;
   /** The same values as x and y: the boost's mining multiplier and its hours, as the shop screen passes them; set with them. */
   final float boostValue;
   final float hours;

   OfflineFastConfirmListener(ShopScreen owner, int index, float x, float y) {
      this.owner = owner;
      this.index = index;
      this.x = x;
      this.y = y;
      this.boostValue = x;
      this.hours = y;
   }

   @Override
   public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
      // The click only asks for confirmation. The boost is left to OfflineMiningBoostListener,
      // which gets this listener with its index and position.
      this.owner.getGame().dialogManager.confirmDialog.show(EventBus.translate("$CD_LBL_ARE_YOU_SURE_OFFLINE_FAST"), EventBus.translate("$O2D_LBL_CONFIRMATION"), new OfflineMiningBoostListener(this));
   }
}
