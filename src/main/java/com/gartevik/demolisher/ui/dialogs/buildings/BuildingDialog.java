package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import app.ui.drop.FinishCrystalScript;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Base for building dialogs, holding a content view and a deploy view; the show methods keep only
 * one of them as a child.
 */
public abstract class BuildingDialog<T extends AbstractBuildingScript> extends com.badlogic.gdx.scenes.scene2d.Group {
    public boolean active;
    private CompositeActor deployViewItem;
    private ProgressBarScript deployViewScript;
    protected final T script;
    protected com.badlogic.gdx.scenes.scene2d.Group contentActor;
    /** The content view under the name the expedition and messages dialogs build into; set with contentActor. */
    protected com.badlogic.gdx.scenes.scene2d.Group view;

    public BuildingDialog(T script) {
        this.script = script;
        // Subclass overrides of initDeployView run here, before the subclass constructor body and
        // field initialisers, so fields they set must have no initialisers.
        initDeployView();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public AbstractBuildingScript getScript() {
        return script;
    }

    public ProgressBarScript getDeployViewScript() {
        return deployViewScript;
    }

    public FinishCrystalScript getDeployRequest() {
        return deployViewScript.getFinishScript();
    }

    /** Same as getDeployRequest: the finish-now script of the deploy view. */
    public FinishCrystalScript getFinishCrystalScript() {
        return getDeployRequest();
    }

    /** Same as refreshView, under the name the asteroid mine and the bots use. */
    public void refresh() {
        refreshView();
    }

    public void deactivate() {
        active = false;
    }

    public void initDeployView() {
        deployViewItem = EventBus.getGame().uiFactory.createActor("deployViewItem");
        deployViewScript = new ProgressBarScript(script);
        deployViewItem.addScript(deployViewScript);

        contentActor = new com.badlogic.gdx.scenes.scene2d.Group();
        view = contentActor;

        // Transforms are off on both this actor and the content actor.
        setTransform(false);
        contentActor.setTransform(false);
        // Only what the dialog draws takes taps: the slot-wide space beside its panel leaves the
        // lift's buttons (v, vv) beside it to the player.
        setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);
        contentActor.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.childrenOnly);

        // Width is always the slot width; height starts at the deploy item's height and later
        // follows whichever view is shown.
        setWidth(EventBus.getGame().uiFactory.getSlotWidth());
        setHeight(deployViewItem.getHeight());
    }

    /**
     * Shows the content view, centered horizontally.
     */
    public void showContent() {
        clearChildren();
        addActor(contentActor);
        contentActor.setPosition((getWidth() - contentActor.getWidth()) / 2.0f, 0);
        setHeight(contentActor.getHeight());
    }

    /**
     * Shows the "deploy" view, centered horizontally.
     */
    public void showDeployView() {
        clearChildren();
        addActor(deployViewItem);
        deployViewItem.setPosition((getWidth() - deployViewItem.getWidth()) / 2.0f, 0);
        setHeight(deployViewItem.getHeight());
    }

    /**
     * Sets the {@link #active} flag.
     */
    public void activate() {
        // Calling this again while active changes nothing.
        if (active) {
            return;
        }

        active = true;
    }

    public abstract void updateView();

    public abstract void refreshView();
}
