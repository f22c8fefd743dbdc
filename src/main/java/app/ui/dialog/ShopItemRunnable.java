/*
 * Runnable that calls ShopScreen.startIconPulse on the captured image when run.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class ShopItemRunnable implements Runnable{
	final Image item;
	final ShopScreen parentDialog;

	ShopItemRunnable(ShopScreen parentDialog, Image item) {
		this.parentDialog = parentDialog;
		this.item = item;
	}

	@Override
	public void run() {
		parentDialog.startIconPulse(item);
	}
}
