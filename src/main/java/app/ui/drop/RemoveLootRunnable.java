/*
 * Runs as the last step of a loot popup's action. It detaches the actor, returns it to the
 * LazyLootScript pool and hides that script's root.
 */
package app.ui.drop;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

class RemoveLootRunnable implements Runnable {
    final CompositeActor actor;
    final LazyLootScript owner;

    RemoveLootRunnable(LazyLootScript lazyLootScript, CompositeActor actor2) {
        owner = lazyLootScript;
        actor = actor2;
    }

    @Override
    public void run() {
        actor.remove();
        owner.recycleActor(actor);
        owner.rootActor.setVisible(false);
    }
}
