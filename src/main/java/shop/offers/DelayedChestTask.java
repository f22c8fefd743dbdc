/*
 * Runnable wrapper that, when run, calls the dialog's animateGear with the image and the index
 * captured at construction.
 */
package shop.offers;

class DelayedChestTask implements Runnable {
	final ShopOfferDialog owner;
	final com.badlogic.gdx.scenes.scene2d.ui.Image image;
	final int index;

	DelayedChestTask(ShopOfferDialog owner, com.badlogic.gdx.scenes.scene2d.ui.Image image, int index) {
		this.owner = owner;
		this.image = image;
		this.index = index;
	}

	@Override
	public void run() {
		this.owner.animateGear(this.image, this.index);
	}
}
