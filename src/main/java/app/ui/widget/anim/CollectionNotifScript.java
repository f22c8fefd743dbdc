package app.ui.widget.anim;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.ui.scripts.NotifBadge;

/**
 * The badge on the collections button: the number of collection items the player has not seen
 * yet. It clears when the collection has been looked at (COLLECTION_ITEMS_SEEN) and counts again
 * when an item is added.
 */
public class CollectionNotifScript implements IActorScript, EventListener {

    private NotifBadge badge;

    public CollectionNotifScript() {
        EventBus.addListener(this);
    }

    @Override
    public void init(CompositeActor actor) {
        badge = new NotifBadge();
        badge.init(actor.getItem("notif", CompositeActor.class));
        refresh();
    }

    private void refresh() {
        if (badge != null) {
            badge.setText(String.valueOf(EventBus.getGame().player.countUnseenCollectionItems()));
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"ADDED_COLLECTION_ITEM", "COLLECTION_ITEMS_SEEN"};
    }

    @Override
    public void onEvent(String event, Object data) {
        if (event.equals("COLLECTION_ITEMS_SEEN")) {
            if (badge != null) {
                badge.hide();
            }
        } else {
            refresh();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {
        EventBus.removeListener(this);
    }
}
