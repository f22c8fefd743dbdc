/*
 * Runnable that, when run, calls ShopScreen.playShineAnimation with the three images captured at
 * construction.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class PurchaseRunnable implements Runnable {
  final Image first;
  final Image second;
  final Image third;
  final ShopScreen parentDialog;

  PurchaseRunnable(ShopScreen parentDialog, Image first, Image second, Image third) {
    this.parentDialog = parentDialog;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public void run() {
    parentDialog.playShineAnimation(first, second, third);
  }
}
