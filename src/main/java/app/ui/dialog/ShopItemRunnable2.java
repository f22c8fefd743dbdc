/*
 * Runnable that calls ShopScreen.startIconPulseLoop on the captured image when run.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class ShopItemRunnable2 implements Runnable{
	final Image item;
	final ShopScreen parentDialog;

	ShopItemRunnable2(ShopScreen parentDialog, Image item) {
		this.parentDialog = parentDialog;
		this.item = item;
	}

	@Override
	public void run() {
		parentDialog.startIconPulseLoop(item);
	}
}
