/*
 * Runnable wrapper that, when run, calls the dialog's pulseShine with the image captured at
 * construction.
 */
package shop.offers;

class DelayedImageTask implements Runnable {
	final ShopOfferDialog owner;
	final com.badlogic.gdx.scenes.scene2d.ui.Image image;

	DelayedImageTask(ShopOfferDialog owner, com.badlogic.gdx.scenes.scene2d.ui.Image image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void run() {
		this.owner.pulseShine(this.image);
	}
}
