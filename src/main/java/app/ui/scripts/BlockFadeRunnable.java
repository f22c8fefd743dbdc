package app.ui.scripts;

import d.b.b.g.a.a.a_2;

class BlockFadeRunnable implements Runnable {
     final BlockPanelScript owner;

     BlockFadeRunnable(BlockPanelScript script) {
        this.owner = script;
    }

    @Override
    public void run() {
        this.owner.fadeActor.addAction(a_2.b(
                a_2.a(
                        new ShopOfferDialog(this)
                ),
                a_2.c(
                        1.0f,
                        1.0f,
                        0.12f
                ),
                a_2.a(
                        new DisableTransformRunnable(this)
                )
        ));
    }
}
