/*
 * Positions a tooltip layout beside a pointing actor, turns its arrow toward it and plays appear
 * and disappear animations, replacing the manager's current tooltip. show records the optional
 * container, and align turns positions into stage or container coordinates and picks a side.
 * animateIn then removes the previous tooltip, attaches this one and scales it up. hide fades out,
 * after which HideTask calls remove, which fires HIDE_TOOLTIP, detaches the layout and clears the
 * manager's itemTooltip.
 */
package app.ui.tooltip;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import game.dialog.manager.TooltipManager;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Base class for all tooltip types
 */
public class Tooltip {
    public enum Edge {left, top, right, bottom}

    protected TooltipManager context;
    private Group target;
    private CompositeActor actor;
    protected Image arrow;
    /**
     * Fixed gap in layout units between the arrow, the tooltip's edge and the pointing actor.
     */
    private final float margin = 12.5f;

    public Tooltip(TooltipManager context, CompositeActor actor) {
        this.actor = actor;
        this.context = context;
        arrow = (Image) actor.getItem("dir");
        arrow.setVisible(false);
    }

    /**
     * Package-private so HideTask can call it after the fade-out; animateIn also calls it on the
     * previous tooltip.
     */
    final void remove() {
        EventBus.fire("HIDE_TOOLTIP");
        context.removeTooltip(actor);
        context.itemTooltip = null;
    }

    /**
     * Remove the previous tooltip, attach this one and play the appear animation
     */
    private void animateIn() {
        // Drops a running fade-out, so a HideTask still pending from hide does not remove the
        // tooltip after it is shown again.
        actor.clearActions();

        Tooltip prev = context.itemTooltip;
        if (prev != null) {
            prev.remove();
        }

        context.attachActor(target, actor);
        actor.getColor().a = 0f;
        actor.setScale(0f);
        // Scaling from the arrow's position makes the tooltip grow out of the point it is aimed
        // at.
        actor.setOrigin(arrow.getX(), arrow.getY());
        actor.addAction(
                Actions.parallel(
                        Actions.fadeIn(.25f, Interpolation.pow2),
                        Actions.scaleTo(1f, 1f, .25f, Interpolation.swingOut)
                )
        );
        context.itemTooltip = this;
    }

    public void show(Group container, Actor pointing, Edge edge) {
        target = container;
        align(pointing, edge);
    }

    /**
     * Align the tooltip based on selected edge of target actor and direct container target
     *
     * @param pointing actor that tooltip will be coming from
     * @param edge     region edge
     */
    private void align(Actor pointing, Edge edge) {
        Vector2 position = stageCoords(pointing);

        // Positions become relative to the container's origin, because the layout will be its
        // child; pointing at (300,200) in a container at (100,50) gives (200,150).
        if (target != null) {
            Vector2 tempCoords = stageCoords(target);
            position.x -= tempCoords.x;
            position.y -= tempCoords.y;
        }

        switch (edge) {
            case top:
                arrow.setRotation(90);
                arrow.setScaleX(1);
                arrow.setY(ViewportHelper.scaleHeight(2f));
                // Pointing actors whose centre lies right of mid-screen get the tooltip extended
                // leftward from their right edge, and others get it extended rightward from their
                // left edge.
                if (position.x + pointing.getWidth() / 2f > context.screen.getScreenWidth() / 2f) {
                    actor.setX(position.x + pointing.getWidth() * pointing.getScaleX() - actor.getWidth() + margin);
                    arrow.setX(actor.getWidth() - pointing.getWidth() * pointing.getScaleX() / 2f - arrow.getWidth());
                } else {
                    arrow.setX(pointing.getWidth() / 2f * pointing.getScaleX() + margin);
                    actor.setX(position.x - margin);
                }
                actor.setY(position.y + pointing.getHeight() * pointing.getScaleY());
                break;
            case bottom:
                arrow.setRotation(-90);
                arrow.setScaleX(1);
                arrow.setY(actor.getHeight() - margin);
                if (position.x + pointing.getWidth() / 2f > context.screen.getScreenWidth() / 2f) {
                    actor.setX(position.x + pointing.getWidth() - actor.getWidth() + margin);
                    arrow.setX(actor.getWidth() - pointing.getWidth() / 2f - arrow.getWidth());
                } else {
                    arrow.setX(pointing.getWidth() / 2f * pointing.getScaleX() + margin);
                    actor.setX(position.x - margin);
                }
                actor.setY(position.y - actor.getHeight() * pointing.getScaleY() - margin);
                break;
            case left:
                arrow.setX(actor.getWidth() - margin);
                // Mirrored with scaleX -1 and placed at the right edge, the arrow sits on the side
                // facing the pointing actor.
                arrow.setScaleX(-1);
                arrow.setRotation(0);
                actor.setX(position.x - actor.getWidth() * actor.getScaleX() - margin);
                // Same rule vertically: targets above mid-screen get the tooltip hanging down from
                // their top, and others get it rising from their bottom.
                if (position.y + pointing.getHeight() / 2f > context.screen.getScreenHeight() / 2f) {
                    actor.setY(position.y + pointing.getHeight() * pointing.getScaleY() - actor.getHeight() + margin);
                    arrow.setY(actor.getHeight() - pointing.getHeight() * pointing.getScaleY() / 2f - margin);
                } else {
                    actor.setY(position.y - margin);
                    arrow.setY(pointing.getHeight() * pointing.getScaleY() / 2f);
                }
                break;
            case right:
                arrow.setX(0);
                arrow.setRotation(0);
                arrow.setScaleX(1);
                actor.setX(position.x + pointing.getWidth());
                if (position.y + pointing.getHeight() / 2f > context.screen.getScreenHeight() / 2f) {
                    actor.setY(position.y + pointing.getHeight() * pointing.getScaleY() - actor.getHeight() + margin);
                    arrow.setY(actor.getHeight() - pointing.getHeight() / 2f - margin);
                } else {
                    actor.setY(position.y - margin);
                    arrow.setY(pointing.getHeight() * pointing.getScaleY() / 2f);
                }
                break;
        }
        // Placement must finish first, because animateIn uses the arrow position as the scaling
        // origin.
        animateIn();
    }

    public void hide() {
        EventBus.fire("HIDE_TOOLTIP");
        // HideTask runs only if this action survives; a new show clears it in animateIn.
        actor.addAction(Actions.sequence(Actions.fadeOut(.25f), Actions.run(new HideTask(this))));
    }

    public Vector2 stageCoords(Actor pointing) {
        // Converts the actor's local origin, its bottom-left corner, to stage coordinates, using a
        // new vector on each call.
        return pointing.localToStageCoordinates(new Vector2(0, 0));
    }
}
