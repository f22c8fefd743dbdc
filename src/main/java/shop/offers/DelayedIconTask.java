/*
 * Runnable wrapper that, when run, calls the dialog's pulseShineAgain with the image captured at
 * construction.
 */
package shop.offers;

class DelayedIconTask implements Runnable {
	final ShopOfferDialog owner;
	final com.badlogic.gdx.scenes.scene2d.ui.Image image;

	DelayedIconTask(ShopOfferDialog owner, com.badlogic.gdx.scenes.scene2d.ui.Image image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void run() {
		this.owner.pulseShineAgain(this.image);
	}
}
