package shop.offers;

/**
 * Captures three images so startShineAnimation can run later. They are passed in the same order
 * the constructor received them.
 */
class DelayedChestSetup implements Runnable {
	final ShopOfferDialog owner;
	final d.b.b.g.a.b.d_2 firstImage;
	final d.b.b.g.a.b.d_2 secondImage;
	final d.b.b.g.a.b.d_2 thirdImage;

	DelayedChestSetup(ShopOfferDialog owner, d.b.b.g.a.b.d_2 firstImage, d.b.b.g.a.b.d_2 secondImage, d.b.b.g.a.b.d_2 thirdImage) {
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
