package shop.offers;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import d.b.b.g.a.a.a_2;
import d.b.b.g.a.b.d_2;

class PackBounceRunnable implements Runnable {
    final CrystalPackPanel owner;
    final d_2 icon;
    final CompositeActor actor;

    PackBounceRunnable(CrystalPackPanel owner, d_2 icon, CompositeActor actor) {
        this.owner = owner;
        this.icon = icon;
        this.actor = actor;
    }

    @Override
    public void run() {
        // The particle step receives this runnable, and through it reaches both the panel and the
        // bounced actor.
        icon.addAction(a_2.b(a_2.c(1.25f, 1.25f, 0.45f, com.badlogic.gdx.math.s.f), a_2.c(1.0f, 1.0f, 0.15f), a_2.a(new PackRefreshRunnable(this))));
    }
}
