/*
 * On click, shows the game's shared info tooltip at the top edge of the controller's flora actor,
 * with a translated flora title and terraforming body text. The controller's floraScript must be
 * set before the first click.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FloraInfoListener extends ClickListener {
                final TerraformingController controller;

                FloraInfoListener(TerraformingController terraformingController) {
                    controller = terraformingController;
                }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().tooltips.infoTooltip.show(controller.floraScript.getActor(), Tooltip.Edge.top, EventBus.translate("$CD_FLORA"), EventBus.translate("$CD_TERRAFORMING_TOOLTIP_TEXT_FLORA"));
    }
}
