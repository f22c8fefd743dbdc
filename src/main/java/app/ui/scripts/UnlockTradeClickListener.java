/*
 * Forwards a click on a trade row's unlock button to the row listener's unlock method with its
 * trade location, after a "button_click" sound. With no listener set, the click does nothing.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UnlockTradeClickListener extends ClickListener {
    final TradeLocationItem item;

    UnlockTradeClickListener(TradeLocationItem item) {
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (this.item.listener != null) {
            EventBus.getGame().soundManager.playSound("button_click");
            this.item.listener.unlock(this.item.tradeLocation);
        }
    }
}
