package app.ui.scripts;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;

class AtmosphereTooltipListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final TerraformingController owner;

    AtmosphereTooltipListener(TerraformingController owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Anchored to the bottom edge of the atmosphere actor, which stands at the top of the screen. Title and
        // text are translation keys resolved on every click.
        EventBus.getGame().tooltips.infoTooltip.show(owner.oxygenNitrogenScript.getActor(), Tooltip.Edge.bottom, EventBus.translate("$CD_ATMOSPHERE"), EventBus.translate("$CD_TERRAFORMING_TOOLTIP_TEXT_ATMOSPHERE"));
    }

}
