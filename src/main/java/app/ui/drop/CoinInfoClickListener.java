/*
 * Shows the coin tooltip when a price display's coin icon is clicked. It plays the click sound,
 * then anchors a tooltip on the icon's top edge, with the coin icon, the translated coin
 * description as its title and an empty body.
 */
package app.ui.drop;

import app.core.EventBus;
import app.ui.tooltip.Tooltip;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CoinInfoClickListener extends ClickListener {
    final Image button;
    final PriceDisplay owner;
    final String description;

    CoinInfoClickListener(PriceDisplay priceDisplay, Image img, String CD_CURRENCY_COIN) {
        owner = priceDisplay;
        button = img;
        description = CD_CURRENCY_COIN;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        EventBus.getGame().audioManager.playSound("button_click");
        // When the owning display has a parent actor set, that parent is passed to the tooltip as
        // well.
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
