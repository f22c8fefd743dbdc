package shop.offers;

/**
 * Captures the image so pulseShine can run later as a Runnable.
 */
class DelayedImageTask implements Runnable {
	final ShopOfferDialog owner;
	final d.b.b.g.a.b.d_2 image;

	DelayedImageTask(ShopOfferDialog owner, d.b.b.g.a.b.d_2 image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void run() {
		this.owner.pulseShine(this.image);
	}
}
