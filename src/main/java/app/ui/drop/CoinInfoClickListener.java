package app.ui.drop;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.c.f_2;

class CoinInfoClickListener extends f_2 {
    final d_2 button;
    final PriceDisplay owner;
    final String description;

    CoinInfoClickListener(PriceDisplay priceDisplay, d_2 img, String CD_CURRENCY_COIN) {
        owner = priceDisplay;
        button = img;
        description = CD_CURRENCY_COIN;
    }

    /**
     * With a parent actor set, the tooltip is placed against both parent and button, otherwise
     * against the button alone; the second text is empty.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        EventBus.getGame().audioManager.playSound("button_click");
        if (owner.parentActor == null) {
            owner.game.ui.tooltips.showTooltip(button, Tooltip.Edge.top,
                    "ui-main-coin-icon",
                    description, "");
        } else {
            owner.game.ui.tooltips.showTooltip(owner.parentActor, button, Tooltip.Edge.top,
                    "ui-main-coin-icon",
                    description, "");
        }
    }
}
