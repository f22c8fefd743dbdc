/*
 * A tooltip with no content of its own, using only the base placement, arrow and animation.
 */
package app.ui.tooltip;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import game.dialog.manager.TooltipManager;

/**
 * Tooltip without extra content
 */
public class SimpleTooltip extends Tooltip {

    public SimpleTooltip(TooltipManager context, CompositeActor actor) {
        super(context, actor);
    }
}
