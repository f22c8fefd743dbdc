/*
 * Runs on the render thread after an item_accept event. It parses the first argument's string form
 * with the libGDX JsonReader, then either reports a "nok" error through onResourceRequest or
 * applies the accepted item. The accepted count is added to the inventory before the update tab,
 * the inventory view and the panel are refreshed, so they show the new total; the item id then
 * goes to onError.
 */
package d.d.a.n.socket;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import app.core.EventBus;
import app.util.TimeFormat;

class ItemAcceptTask implements Runnable {
    final ItemAcceptListener listener;
    final Object[] args;

    ItemAcceptTask(ItemAcceptListener itemAcceptListener, Object[] args) {
        this.listener = itemAcceptListener;
        this.args = args;
    }

    @Override
    public void run() {
        JsonReader reader = new JsonReader();
        JsonValue response = reader.parse(this.args[0].toString());
        // a "nok" status carries an error message instead of the accepted item
        if (response.has("status") && response.getString("status").equals("nok")) {
            JsonValue msg = response.get("msg");
            // msg must hold time, text and code here, because JsonValue.getInt throws when a child
            // is absent.
            this.listener.client.listener.onResourceRequest(TimeFormat.formatDuration(msg.getInt("time")), null, msg.getString("text"), msg.getInt("code"));
            return;
        }
        JsonValue accepted = response.get("accepted");
        String itemId = accepted.getString("item_id");
        int count = accepted.getInt("count");
        EventBus.getGame().inventory.addItem(itemId, count);
        EventBus.getGame().ui.guildScreen.updateTab.markDonated();
        EventBus.getGame().inventory.refresh();
        EventBus.getGame().panel.update();
        this.listener.client.listener.onError(itemId);
    }
}
