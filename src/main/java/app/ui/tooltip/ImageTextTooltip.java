package app.ui.tooltip;

import com.badlogic.gdx.graphics.g2d.v;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import game.dialog.manager.TooltipManager;
import d.b.b.g.a.b_2;
import d.b.b.g.a.e_2;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.b.g_2;
import d.b.b.g.a.c.r;

/**
 * Tooltip with an image, a name and a description
 */
public class ImageTextTooltip extends Tooltip {

    private g_2 nameLabel;
    private g_2 descLabel;
    private d_2 image;

    /**
     * The actor must contain items named "name", "desc" and "img"; a child of another type fails
     * its cast here, at construction.
     */
    public ImageTextTooltip(TooltipManager context, CompositeActor actor) {
        super(context, actor);
        nameLabel = (g_2) actor.getItem("name");
        descLabel = (g_2) actor.getItem("desc");
        image = (d_2) actor.getItem("img");
    }

    /**
     * Passes a null container, so the base class keeps the position in stage coordinates.
     */
    public void show(b_2 target, Edge edge, String icon, String name, String desc) {
        show(null, target, edge, icon, name, desc);
    }

    /**
     * Content is set before super.show, which then aligns and animates the actor.
     */
    public void show(e_2 container, b_2 pointing, Edge edge, String icon, String name, String desc) {
        v region = context.screen.game.uiAtlas.getTextureRegion(icon);
        image.a(new r(region));
        nameLabel.a(name);
        descLabel.a(desc);
        descLabel.a(true);
        super.show(container, pointing, edge);
    }
}
