/*
 * Buy handler for one shop bundle. It stores the bundle on ShopScreen.offerBundle, then dispatches
 * PURCHASE_PRODUCT with the price id.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.offers.BundleBuilder.BundleResult;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PurchaseProductListener2 extends ClickListener {
  final BundleResult shopItem;
  final ShopScreen parentDialog;

  PurchaseProductListener2(ShopScreen parentDialog, BundleResult shopItem) {
    this.parentDialog = parentDialog;
    this.shopItem = shopItem;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    super.clicked(event, x, y);
    // This is set before the dispatch, so the bundle is already on the screen when the event is
    // sent.
    parentDialog.offerBundle = shopItem.bundle;
    EventBus.dispatch("PURCHASE_PRODUCT", shopItem.price.id);
  }
}
