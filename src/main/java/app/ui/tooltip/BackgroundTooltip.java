/*
 * Fills a tooltip layout with a name and a wrapped description and grows its background to fit the
 * text, then hands placement and animation to the base Tooltip. The constructor records the
 * background height and both label positions as laid out, and each show restores them first, so
 * growth from an earlier, longer text never accumulates.
 */
package app.ui.tooltip;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import game.dialog.manager.TooltipManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Tooltip with background image and dynamically resized height
 */
public class BackgroundTooltip extends Tooltip {

    private Label nameLabel;
    private Label descLabel;
    private Image background;
    private float backgroundHeight;
    private float nameY;
    private float descY;

    public BackgroundTooltip(TooltipManager context, CompositeActor actor) {
        super(context, actor);
        nameLabel = (Label) actor.getItem("name");
        descLabel = (Label) actor.getItem("desc");
        background = (Image) actor.getItem("bg");
        backgroundHeight = background.getHeight();
        nameY = nameLabel.getY();
        descY = descLabel.getY();
        arrow.setVisible(true);
    }

    public void show(Actor target, Edge edge, String name, String desc) {
        show(null, target, edge, name, desc);
    }

    public void show(Group container, Actor pointing, Edge edge, String name, String desc) {
        background.setHeight(backgroundHeight);
        nameLabel.setY(nameY);
        descLabel.setY(descY);
        nameLabel.setText(name);
        descLabel.setText(desc);
        descLabel.setWrap(true);
        // When the wrapped text needs more height than the label has, the difference is added to
        // the background and both labels move up by it; a 40-unit label whose text needs 70 grows
        // the background and lifts both labels by 30.
        if (descLabel.getPrefHeight() > descLabel.getHeight()) {
            float diff = descLabel.getPrefHeight() - descLabel.getHeight();
            background.setHeight(background.getHeight() + diff);
            nameLabel.setY(nameLabel.getY() + diff);
            descLabel.setY(descLabel.getY() + diff);
        }
        super.show(container, pointing, edge);
    }
}
