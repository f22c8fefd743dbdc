/*
 * Registered by TooltipManager as a play-screen click callback; each click hides the item tooltip
 * when one is set.
 */
package game.dialog.manager;

import splash.stage.SplashStage;

class TooltipClickListener implements SplashStage.ClickCallback {
    final TooltipManager outer;

    TooltipClickListener(TooltipManager tooltipManagerLevel1) {
        outer = tooltipManagerLevel1;
    }

    @Override
    public void clicked() {
        if(outer.itemTooltip != null) outer.itemTooltip.hide();
    }
}
