/*
 * Shows a short floating popup for each entry of a dropped loot bundle. It registers on the event
 * bus when constructed and answers LAZY_LOOT_DROPPED by calling showLoot, which needs init to have
 * run so that the pooled item actors exist. Each entry takes an actor from the pool, fills in its
 * icon and amount, and animates it up and out; RemoveLootRunnable then hands it back through
 * recycleActor. Every frame, act keeps the root aligned with the current block row on screen.
 */
package app.ui.drop;

import app.game.GameScreen;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.model.DropBundle;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import app.prediction.BlockController;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LazyLootScript implements IActorScript, EventListener {
    private Array<CompositeActor> actorPool;
    private Array<CompositeActor> activeActors;
    private GameScreen game;
    private Vector2 targetOffset = new Vector2();
    private Vector2 currentOffset = new Vector2();
    CompositeActor rootActor;

    public LazyLootScript(GameScreen game) {
        this.game = game;
        EventBus.addListener(this);
    }

    /**
     * Takes the children item0 to item4 out of the root so none shows until showLoot adds it back;
     * the pool therefore allows at most five popups at once.
     */
    private void initPool() {
        CompositeActor actor;
        activeActors = new Array<>();
        actorPool = new Array<>();
        for (int i = 0; i < 5; i++) {
            actor = (CompositeActor) rootActor.getItem("item" + i);
            actor.remove();
            actorPool.add(actor);
        }
    }

    /**
     * The target stays in world units, as the Y of the current block row; act converts it to
     * screen space each frame.
     */
    private void resetPosition() {
        targetOffset.set(0.0f, BlockController.rowToY((float) game.getPlayScreen().getCurrentLocation().getCurrentBlockIndex()));
        rootActor.setX(0.0f);
    }

    private CompositeActor popActor() {
        // Null means all five actors are busy, and showLoot then skips that drop entry.
        if (actorPool.size == 0) {
            return null;
        }
        CompositeActor actor = actorPool.pop();
        activeActors.add(actor);
        return actor;
    }

    @Override public void dispose() {}
    @Override public void act(float PA) {
        // It copies first because worldToScreen rewrites the vector it is given, and targetOffset
        // must stay in world units for the next frame.
        currentOffset.set(targetOffset);
        ViewportHelper.worldToScreen(currentOffset);
        // The root sits a scaled 120 above the row's screen Y.
        rootActor.setY(currentOffset.y + ViewportHelper.scaleHeight(120.0f));
    }

    @Override
    public String[] getEvents() {
        return new String[] { "LAZY_LOOT_DROPPED" };
    }

    @Override public GameMode[] getModes() {
        return null;
    }

    @Override
    public void init(CompositeActor compositeActor) {
        rootActor = compositeActor;
        initPool();
        compositeActor.setVisible(false);
    }

    public void showLoot(DropBundle drop) {
        rootActor.setVisible(true);
        resetPosition();

        for (String rw : drop.drops.keySet()) {
            CompositeActor actor = popActor();
            if (actor != null) {
                Image tmp = (Image) actor.getItem("img");
                ImageActorUtils.applyRegion(tmp, UiTextureCache.getRegion(rw));
                Label label = (Label) actor.getItem("val");
                label.setText("" + drop.drops.get(rw).amount);
                // X is one third of the viewport width plus MathUtils.random of that third; for a width of 900
                // the base is 300.
                actor.setX(game.viewport.getWidth() / 3.0f + MathUtils.random(game.viewport.getWidth() / 3.0f));
                actor.setY(0.0f);

                // Alpha starts at zero so the fade-in begins from invisible.
                actor.getColor().a = 0.0f;
                rootActor.addActor(actor);
                // Fades in over 0.2 s while rising four actor heights in 0.5 s, then fades out
                // over 1 s, then recycles, so each popup lasts about 1.5 s.
                actor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.2f),
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0f, actor.getHeight() * 4.0f, 0.5f, Interpolation.swingOut)
                        ),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(1.0f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new RemoveLootRunnable(this, actor))));
            }
        }
    }

    void recycleActor(CompositeActor actor) {
        actorPool.add(actor);
        // The comparison is by identity, so only this exact actor leaves the active list.
        activeActors.removeValue(actor, true);
    }

    @Override public void onEvent(String event, Object data) {
        // The payload must be a DropBundle; anything else fails the cast.
        if (event.equals("LAZY_LOOT_DROPPED")) showLoot((DropBundle) data);
    }
}
