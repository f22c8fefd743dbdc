// Stand-in for the app store's billing service (Google Play Billing on Android; the desktop has no store), which
// cannot be had here. It hears the game's "PURCHASE_PRODUCT" and answers unpaid: "PURCHASE_ERROR" with the product
// id, and the game's error message. Only a test's own call to payNextPurchase makes one purchase of that product
// pay ("PURCHASE_SUCCESSFUL" with the product id), which the game's PurchaseHandler then grants. Both starts
// (DesktopPlatform, AndroidLauncher) create it.
package store;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.badlogic.gdx.Gdx;

public class BillingStandIn implements EventListener {

    private static String paidProduct;

    public BillingStandIn() {
        EventBus.addListener(this);
    }

    /** For tests only: the next purchase of this product is paid. */
    public static void payNextPurchase(String productId) {
        paidProduct = productId;
    }

    @Override
    public void onEvent(String eventName, Object payload) {
        String productId = (String) payload;
        boolean paid = productId != null && productId.equals(paidProduct);
        if (paid) {
            paidProduct = null;
        }
        // The store answers later, on the game's thread, as a store's purchase flow does.
        Gdx.app.postRunnable(() -> {
            if (paid) {
                EventBus.dispatch("PURCHASE_SUCCESSFUL", productId);
            } else {
                EventBus.dispatch("PURCHASE_ERROR", productId);
                EventBus.getGame().ui.infoDialog.showDialog(EventBus.translate("$CD_SOMETHING_WENT_WRONG"), EventBus.translate("$CD_ERROR"));
            }
        });
    }

    @Override
    public String[] getEvents() {
        return new String[] {"PURCHASE_PRODUCT"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
