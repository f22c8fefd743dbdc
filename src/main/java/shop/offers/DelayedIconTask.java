package shop.offers;

/**
 * Captures the image so pulseShineAgain can run later as a Runnable.
 */
class DelayedIconTask implements Runnable {
	final ShopOfferDialog owner;
	final d.b.b.g.a.b.d_2 image;

	DelayedIconTask(ShopOfferDialog owner, d.b.b.g.a.b.d_2 image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public void run() {
		this.owner.pulseShineAgain(this.image);
	}
}
