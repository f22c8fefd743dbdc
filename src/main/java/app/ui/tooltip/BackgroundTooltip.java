package app.ui.tooltip;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import game.dialog.manager.TooltipManager;
import d.b.b.g.a.b_2;
import d.b.b.g.a.e_2;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.b.g_2;

/**
 * Tooltip with background image and dynamically resized height
 */
public class BackgroundTooltip extends Tooltip {

    private g_2 nameLabel;
    private g_2 descLabel;
    private d_2 background;
    /**
     * Layout as loaded, kept so every show can start from it instead of from the previous show's
     * grown layout.
     */
    private float backgroundHeight;
    private float nameY;
    private float descY;

    public BackgroundTooltip(TooltipManager context, CompositeActor actor) {
        super(context, actor);
        nameLabel = (g_2) actor.getItem("name");
        descLabel = (g_2) actor.getItem("desc");
        background = (d_2) actor.getItem("bg");
        backgroundHeight = background.getHeight();
        nameY = nameLabel.getY();
        descY = descLabel.getY();
        // The base class hides the arrow; this type shows it.
        arrow.setVisible(true);
    }

    public void show(b_2 target, Edge edge, String name, String desc) {
        show(null, target, edge, name, desc);
    }

    public void show(e_2 container, b_2 pointing, Edge edge, String name, String desc) {
        // Restore the loaded layout first; otherwise growth from earlier shows would add up.
        background.setHeight(backgroundHeight);
        nameLabel.setY(nameY);
        descLabel.setY(descY);
        nameLabel.a(name);
        descLabel.a(desc);
        descLabel.a(true);
        // If h() is 80 and the label height 50, the background grows by 30 and both labels move up
        // by 30.
        if (descLabel.h() > descLabel.getHeight()) {
            float diff = descLabel.h() - descLabel.getHeight();
            background.setHeight(background.getHeight() + diff);
            nameLabel.setY(nameLabel.getY() + diff);
            descLabel.setY(descLabel.getY() + diff);
        }
        super.show(container, pointing, edge);
    }
}
