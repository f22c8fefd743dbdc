/*
 * Click handler for the coin pack at packIndex. If the player holds enough crystals for that
 * pack's cost, it opens a confirm dialog whose callback, CoinPurchaseListener, reads coinPack and
 * packIndex from this handler; otherwise it shows a not-enough-crystals dialog.
 */
package shop.offers;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.demolisher.data.vo.CoinPackVO;
import app.core.EventBus;

class CoinPackClickListener2 extends ClickListener {
    final CoinPackPanel owner;
    final CoinPackVO coinPack;
    final int packIndex;

    CoinPackClickListener2(CoinPackPanel owner, CoinPackVO coinPack, int i) {
        this.owner = owner;
        this.coinPack = coinPack;
        packIndex = i;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        // The cost and coin amount are both read by index, so packIndex must be valid for
        // coinPack.
        if (EventBus.getGame().progress.hasCrystals(coinPack.getCost(packIndex))) {
            EventBus.getGame().dialogs.confirmDialog.showWithCallback(EventBus.translateFormat("$CD_LBL_BUY_COINS", coinPack.getCoins(packIndex)), EventBus.translate("$CD_LBL_CONFIRM_PURCHASE"), new CoinPurchaseListener(this));
        } else {
            EventBus.getGame().dialogs.infoDialog.showDialog(EventBus.translate("$CD_LBL_YOU_HAVE_NOT_ENOUGH_CRYSTALS"), EventBus.translate("$CD_LBL_NOT_ENOUGH_CRYSTALS"));
        }
    }
}
