package app.ui.scripts;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import app.util.MessageParams;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

/**
 * Badge showing resources plus reward count. It refreshes on resource-changed, resource-seen and
 * chest events.
 */
public class ResourceBadgeScript implements IActorScript, EventListener {

    public CompositeActor actor;

    private int count;
    private NotifBadge notification;
    private boolean primed;
    private final GameScreen game;

    public ResourceBadgeScript(GameScreen secretControl) {
        game = secretControl;
        // The listener is registered before init creates the badge. init must run before any
        // subscribed event arrives, because refreshLabel uses the badge.
        EventBus.addListenerWithResource(this, true);
    }

    private void refreshLabel() {
        // For example, 3 resources and a reward count of 2 show "5".
        int localTotal = game.playerData.getResourceCount()
                + game.playerData.getChests().size;
        notification.setText(String.valueOf(localTotal));
    }

    public void addAmount(int amount) {
        // The first call only arms the counter; later calls accumulate.
        if (this.primed) {
            this.count += amount;
        } else {
            this.primed = true;
        }
    }

    @Override
    public String[] getEvents() {
        return new String[] { "RESOURCE_AMOUNT_CHANGED", "RESOURCE_SEEN", "CHEST_AMOUNT_CHANGED" };
    }

    public CompositeActor getActor() {
        return actor;
    }

    /** Same as getActor, under the name the fly effects use: the actor the flown icons head for. */
    public CompositeActor getTargetActor() {
        return getActor();
    }

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;
        notification = new NotifBadge();
        notification.init(actor.getItem("notif", CompositeActor.class));
        refreshLabel();
    }

    @Override
    public void onEvent(final String event, Object data) {
        if (event.equals("RESOURCE_AMOUNT_CHANGED")) {
            MessageParams params = (MessageParams) data;
            // "count" must parse as an int. Zero or negative values add nothing but still refresh
            // the label.
            int msgCount = Integer.parseInt(params.get("count"));
            if (msgCount > 0) this.addAmount(msgCount);
            refreshLabel();
        } else if (event.equals("RESOURCE_SEEN")) {
            refreshLabel();
        } else if (event.equals("CHEST_AMOUNT_CHANGED")) {
            refreshLabel();
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[] { GameMode.GAME };
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    /** Same as getActor: the warehouse (bag) button that loot flies to. */
    public CompositeActor getBagIcon() {
        return getActor();
    }


    /** Starts the counter over: as after construction, the next amount only arms it. */
    public void reset() {
        this.count = 0;
        this.primed = false;
    }

    /** Same as addAmount, under the name the chest rewards use for the items received. */
    public void onItemsReceived(int amount) {
        addAmount(amount);
    }

    /** Same as addAmount, under the name the material cells use. */
    public void add(int amount) {
        addAmount(amount);
    }

    /** Shows the badge's count anew from the player's data. */
    public void refresh() {
        refreshLabel();
    }
}
