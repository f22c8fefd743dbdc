/*
 * On click, shows the game's shared info tooltip at the top edge of the controller's ozonScript
 * actor, with a translated ozone title and terraforming body text. That script must be set before
 * the first click.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OzoneInfoListener extends ClickListener {
                final TerraformingController controller;

                OzoneInfoListener(TerraformingController terraformingController) {
                    controller = terraformingController;
                }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);

        EventBus.getGame().tooltips.infoTooltip.show(controller.ozonScript.getActor(), Tooltip.Edge.top, EventBus.translate("$CD_OZONE"), EventBus.translate("$CD_TERRAFORMING_TOOLTIP_TEXT_OZONE"));
    }
}
