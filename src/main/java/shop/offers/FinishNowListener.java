/*
 * Click handler for the panel's finish-now button. A free panel refreshes at once. Otherwise a
 * crystal cost is worked out from the chests offer timer's remaining time and checked against the
 * player's balance. An affordable cost opens a confirm popup whose FinishNowConfirm does the
 * refresh and spending, and a cost the player can't afford shows a not-enough-crystals dialog.
 */
package shop.offers;

import app.core.EventBus;

class FinishNowListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final QuickOfferPanel owner;

    FinishNowListener(QuickOfferPanel panel) {
        this.owner = panel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (this.owner.isFree) {
            this.owner.refresh(0);
        } else {
            float remaining = EventBus.getGame().player.getTimers().getRemaining("chestsOfferTimerName");
            int refreshCost = this.owner.calculateRefreshCost(remaining);
            if (EventBus.getGame().player.canAfford(refreshCost)) {
                EventBus.getGame().ui.confirmPopup.show(EventBus.translate("$CD_ARE_YOU_SURE"), EventBus.translate("$O2D_LBL_CONFIRDIALOG"), new FinishNowConfirm(this, refreshCost));
            } else {
                EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGHT_CRYSTALS_SHOP"), EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS"));
            }
        }

    }
}
