package game.dialog.manager;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.game.GameScreen;
import app.ui.tooltip.BackgroundTooltip;
import app.ui.tooltip.ImageTextTooltip;
import app.ui.tooltip.SimpleTooltip;
import app.ui.tooltip.Tooltip;
import splash.stage.SplashStage;

/**
 * Creates the shared tooltip actors once and hides the item tooltip on clicks.
 */
public class TooltipManager {

    public Tooltip itemTooltip;
    public SimpleTooltip warehouseTooltip;
    public ImageTextTooltip resourceTooltip;
    public BackgroundTooltip textTooltip;
    /** The same tooltips as above, under the names their callers use. */
    public BackgroundTooltip infoTooltip;
    public ImageTextTooltip tooltip, imageTooltip;
    /** Same object as resourceTooltip, under the name the recipe items use for a region's info. */
    public ImageTextTooltip regionInfo;

    private GameScreen game;
    public SplashStage screen;

    /**
     * itemTooltip is not assigned here, which is why the click listener checks it for null.
     */
    public TooltipManager(final SplashStage screen) {
        game = screen.game;
        this.screen = screen;
        createTooltips();

        game.playScreen.addClickCallback(
                new TooltipClickListener(this)
        );
    }

    private void createTooltips() {
        warehouseTooltip = new SimpleTooltip(this, findActor("warehouseItemTooltip"));
        resourceTooltip = new ImageTextTooltip(this, findActor("resourceTooltip"));
        textTooltip = new BackgroundTooltip(this, findActor("textTooltip"));
        infoTooltip = textTooltip;
        tooltip = imageTooltip = resourceTooltip;
        regionInfo = resourceTooltip;
    }

    /**
     * Each call goes to createLibraryActor. Nothing is looked up or cached here.
     */
    private CompositeActor findActor(String id) {
        return screen.createActor(id);
    }

    /**
     * A null parent attaches the actor directly to the screen.
     */
    public void attachActor(Group parent,CompositeActor actor) {
        if (parent == null) screen.addActor(actor);
        else parent.addActor(actor);
    }

    public void removeTooltip(CompositeActor actor) {
        actor.remove();
    }

    /** Shows the resource tooltip (icon, name, description) at the target, on the screen. */
    public void showTooltip(Actor target, Tooltip.Edge edge, String icon, String name, String desc) {
        resourceTooltip.show(target, edge, icon, name, desc);
    }

    /** Shows the resource tooltip in the container, pointing at the target. */
    public void showTooltip(Group container, Actor target, Tooltip.Edge edge, String icon, String name, String desc) {
        resourceTooltip.show(container, target, edge, icon, name, desc);
    }


    /**
     * Same as the game's UiEffects.spawnChestParticle: the sparkle the chest rewards put over a
     * badge, at (x, y) in target, scaled by scale.
     */
    public app.effect.ParticleActor show(CompositeActor target, float x, float y, float scale) {
        return game.screenFx.spawnChestParticle(target, x, y, scale);
    }
}
