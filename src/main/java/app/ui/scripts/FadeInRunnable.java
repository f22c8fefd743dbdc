package app.ui.scripts;

import d.b.b.g.a.a.a_2;

/**
 * When run, adds an action sequence to owner.fullInfo. The runnables inside that sequence are
 * handed this instance.
 */
class FadeInRunnable implements Runnable {

    final DiscoveryPanelScript owner;

    FadeInRunnable(DiscoveryPanelScript owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fullInfo.addAction(a_2.b(a_2.a(new ShowGroupRunnable(this)), a_2.c(1, 1, 0.12f), a_2.a(new ResetTransformRunnable(this))));
    }

}
