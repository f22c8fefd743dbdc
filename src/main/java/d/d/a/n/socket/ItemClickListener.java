/*
 * Send-button click handler that opens the contribution popup with the item id, the widget's
 * maxCount and currentCount, and an ItemClickCallback that returns the chosen amount to the
 * widget.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;

class ItemClickListener extends ClickListener {
    final String itemId;
    final ResourceItemWidget owner;

    ItemClickListener(ResourceItemWidget resourceItemWidget, String itemId) {
        this.owner = resourceItemWidget;
        this.itemId = itemId;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().ui.contributionPopup.showWithLimit(this.itemId, this.owner.maxCount, this.owner.currentCount, new ItemClickCallback(this));
    }
}
