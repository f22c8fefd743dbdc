/*
 * Forwards a click on a trade row's select button to the row's listener with its trade location,
 * after a "button_click" sound. While no listener is set, the click does nothing, sound included.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SelectTradeClickListener extends ClickListener {
    final TradeLocationItem item;

    SelectTradeClickListener(TradeLocationItem item) {
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (this.item.listener != null) {
            EventBus.getGame().soundManager.playSound("button_click");
            this.item.listener.select(this.item.tradeLocation);
        }
    }
}
