package app.ui.scripts;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;

class AtmosphereTooltipListener extends d.b.b.g.a.c.f_2 {
    final TerraformingController owner;

    AtmosphereTooltipListener(TerraformingController owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        // Anchored to the top edge of the atmosphere actor. Title and text are translation keys
        // resolved on every click.
        EventBus.getGame().uiController.tooltip.show(owner.oxygenNitrogenScript.getActor(), Tooltip.Edge.top, EventBus.translate("$CD_ATMOSPHERE"), EventBus.translate("$CD_TERRAFORMING_TOOLTIP_TEXT_ATMOSPHERE"));
    }

}
