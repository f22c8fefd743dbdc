/*
 * Runnable wrapper that, when run, calls the dialog's startShineAnimation with the three images it
 * was built with, in the same order. It holds only the dialog and the images until then.
 */
package shop.offers;

class DelayedChestSetup implements Runnable {
	final ShopOfferDialog owner;
	final com.badlogic.gdx.scenes.scene2d.ui.Image firstImage;
	final com.badlogic.gdx.scenes.scene2d.ui.Image secondImage;
	final com.badlogic.gdx.scenes.scene2d.ui.Image thirdImage;

	DelayedChestSetup(ShopOfferDialog owner, com.badlogic.gdx.scenes.scene2d.ui.Image firstImage, com.badlogic.gdx.scenes.scene2d.ui.Image secondImage, com.badlogic.gdx.scenes.scene2d.ui.Image thirdImage) {
		this.owner = owner;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
		this.thirdImage = thirdImage;
	}

	@Override
	public void run() {
		this.owner.startShineAnimation(this.firstImage, this.secondImage, this.thirdImage);
	}
}
