package shop.offers;

import d.b.b.g.a.b.d_2;

class RemovePackRunnable implements Runnable {
    final CrystalPackPanel owner;
    final d_2 target;

    RemovePackRunnable(CrystalPackPanel owner, d_2 target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        target.remove();
    }
}
