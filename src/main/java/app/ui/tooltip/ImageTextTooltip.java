/*
 * Fills a tooltip layout with an icon from the game's UI atlas, a name and a wrapped description,
 * then hands placement and animation to the base Tooltip. The constructor looks up the child items
 * named img, name and desc once, and each show only swaps their content without resizing the
 * layout.
 */
package app.ui.tooltip;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import game.dialog.manager.TooltipManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Tooltip with an image, a name and a description
 */
public class ImageTextTooltip extends Tooltip {

    private Label nameLabel;
    private Label descLabel;
    private Image image;

    public ImageTextTooltip(TooltipManager context, CompositeActor actor) {
        super(context, actor);
        nameLabel = (Label) actor.getItem("name");
        descLabel = (Label) actor.getItem("desc");
        image = (Image) actor.getItem("img");
    }

    public void show(Actor target, Edge edge, String icon, String name, String desc) {
        show(null, target, edge, icon, name, desc);
    }

    public void show(Group container, Actor pointing, Edge edge, String icon, String name, String desc) {
        // The icon string is a region name in the UI atlas, and a fresh drawable is built on every
        // show.
        TextureRegion region = context.screen.game.uiAtlas.getTextureRegion(icon);
        image.setDrawable(new TextureRegionDrawable(region));
        nameLabel.setText(name);
        descLabel.setText(desc);
        descLabel.setWrap(true);
        super.show(container, pointing, edge);
    }
}
