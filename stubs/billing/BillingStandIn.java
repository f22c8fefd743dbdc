// Stand-in for an app store's billing service, which can't be had here: there is no store and
// nobody pays. It answers each "PURCHASE_PRODUCT" on the game thread with "PURCHASE_ERROR" (unpaid)
// and the product id, and the game's error message shows. Only a test's own call to payNextPurchase makes the next purchase pay, with
// "PURCHASE_SUCCESSFUL" and the product id, which the game's PurchaseHandler grants.
package billing;

import com.badlogic.gdx.Gdx;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

public class BillingStandIn implements EventListener {
    private boolean payNext;

    public BillingStandIn() {
        EventBus.addListener(this);
    }

    /** For tests only; the game never calls it. */
    public void payNextPurchase() {
        payNext = true;
    }

    @Override
    public String[] getEvents() {
        return new String[] {"PURCHASE_PRODUCT"};
    }

    @Override
    public void onEvent(String eventName, Object productId) {
        String answer = payNext ? "PURCHASE_SUCCESSFUL" : "PURCHASE_ERROR";
        payNext = false;
        Gdx.app.postRunnable(() -> {
            EventBus.dispatch(answer, productId);
            if (answer.equals("PURCHASE_ERROR")) {
                EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$CD_SOMETHING_WENT_WRONG"), EventBus.translate("$CD_ERROR"));
            }
        });
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
