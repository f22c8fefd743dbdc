/*
 * Chooses the one running special event from remote config flags, both at construction and again
 * when the config arrives, and reacts to game events for it. Christmas gift items are recorded as
 * their amounts change. The Christmas unlock is checked once player data is ready. On game start,
 * either the aprilone intro or the wintertale gift dialog is shown. The manager registers itself
 * with EventBus in the constructor and receives the names returned by getEvents. hasEvent is false
 * while no flag is set.
 */
package app.social;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.MessageParams;
import app.util.ViewportHelper;
import d.d.a.i.event.special.location.EventMineLocation;

import java.util.HashMap;

public class SpecialEventManager implements EventListener {
    /**
     * Fixed list of event names, filled in the constructor whatever the config says; aprilone is
     * not in it.
     */
    private Array<String> eventNames;
    /**
     * Null when no event flag is on.
     */
    private SpecialEvent currentEvent;

    @Override
    public GameMode[] getModes() {
        // Empty mode list; the listener declares no game modes.
        return new GameMode[0];
    }

    public SpecialEventManager() {
        eventNames = new Array<>();
        EventBus.addListener(this);
        // Each enabled flag overwrites the previous choice, so aprilone wins over christmas,
        // christmas over black_friday, and black_friday over halloween.
        if (RemoteConfigConst.getConstBooleanValue("special_event_halloween")) {
            currentEvent = new HalloweenEvent();
        }
        if (RemoteConfigConst.getConstBooleanValue("special_event_black_friday")) {
            currentEvent = new BlackFridayEvent();
        }
        if (RemoteConfigConst.getConstBooleanValue("special_event_christmas")) {
            currentEvent = new ChristmasEvent();
        }
        if (RemoteConfigConst.getConstBooleanValue("special_event_aprilone")) {
            currentEvent = new AprilOneEvent();
        }
        // Added after the config checks and independent of them.
        eventNames.add("christmas");
        eventNames.add("halloween");
        eventNames.add("black_friday");
    }

    @Override
    public void onEvent(String str, Object payload) {
        // The payload must be a MessageParams holding item_id; any other payload type throws on
        // the cast.
        if (str.equals("UNKEEPABLES_AMOUNT_CHANGED") && (currentEvent instanceof ChristmasEvent)) {
            HashMap payload2 = (MessageParams) payload;
            // The material must exist under that item_id, or getTags throws on null.
            MaterialVO material = EventBus.getGame().data.materials.get(payload2.get("item_id"));
            if (material.getTags().contains("christmas-gift", false)) {
                EventBus.getGame().playerData.addChristmasGiftItem(material.getName());
            }
        }
        // Only halloween and black_friday are checked again here, with black_friday winning if
        // both are on. If neither is on, the event chosen in the constructor stays.
        if (str.equals("REMOTE_CONFIG_RECEIVED")) {
            if (RemoteConfigConst.getConstBooleanValue("special_event_halloween")) {
                currentEvent = new HalloweenEvent();
                // The event mine loads its location only once, when none is loaded yet, naming it
                // after the event held by the game's specialEvents.
                EventMineLocation mineLocation = EventBus.getGame().getPlayScreen() == null ? null : EventBus.getGame().getPlayScreen().getMineLocation();
                if (mineLocation != null && mineLocation.createListener() == null) {
                    mineLocation.loadLocation(EventBus.getGame().specialEvents.getCurrentEvent().getName());
                }
                // The block is rebuilt only when the play screen, block controller and row 0 value
                // all exist. The shaft must also be at the crossroad, on floor 1 in BUILDINGS
                // mode, or at segment index 0.
                if (!(EventBus.getGame().getPlayScreen() == null || EventBus.getGame().getPlayScreen().getBlockController() == null || EventBus.getGame().getPlayScreen().getBlockController().createDamage(0) == null || (EventBus.getGame().getPlayScreen().shaft.getMode() != ShaftController.Mode.CROSSROAD && (EventBus.getGame().getPlayScreen().shaft.getFloorIndex() != 1 || EventBus.getGame().getPlayScreen().shaft.getMode() != ShaftController.Mode.BUILDINGS) && EventBus.getGame().getPlayScreen().shaft.getSegmentIndex() != 0))) {
                    // The block at row 0 is reset and then refreshed, so it is rebuilt for the
                    // newly chosen event.
                    EventBus.getGame().getPlayScreen().getBlockController().createDamage(0).reset();
                    EventBus.getGame().getPlayScreen().getBlockController().refreshBlock();
                }
            }
            // Same block refresh as for halloween, but without loading a mine location.
            if (RemoteConfigConst.getConstBooleanValue("special_event_black_friday")) {
                currentEvent = new BlackFridayEvent();
                if (!(EventBus.getGame().getPlayScreen() == null || EventBus.getGame().getPlayScreen().getBlockController() == null || EventBus.getGame().getPlayScreen().getBlockController().createDamage(0) == null || (EventBus.getGame().getPlayScreen().shaft.getMode() != ShaftController.Mode.CROSSROAD && (EventBus.getGame().getPlayScreen().shaft.getFloorIndex() != 1 || EventBus.getGame().getPlayScreen().shaft.getMode() != ShaftController.Mode.BUILDINGS) && EventBus.getGame().getPlayScreen().shaft.getSegmentIndex() != 0))) {
                    EventBus.getGame().getPlayScreen().getBlockController().createDamage(0).reset();
                    EventBus.getGame().getPlayScreen().getBlockController().refreshBlock();
                }
            }
        }
        // Needs player data, so it waits for this event rather than running in the constructor.
        if (str.equals("PLAYER_DATA_READY") && (currentEvent instanceof ChristmasEvent)) {
            ((ChristmasEvent) currentEvent).checkUnlock();
        }
        if (str.equals("GAME_STARTED")) {
            if (currentEvent instanceof AprilOneEvent) {
                // The intro is shown once: three messages queue, the action is marked seen, and
                // the flags are saved and refreshed, so later starts skip it.
                if (EventBus.getGame().playerData.isExtraActionUnseen(((AprilOneEvent) currentEvent).getExtraAction())) {
                    EventBus.getGame().getPlayScreen().hud.messages.show(EventBus.translate("$T_DIALOG_APRIL_EVENT_1"), 3.0f, null, true, ViewportHelper.scaleHeight(50.0f), "normal");
                    EventBus.getGame().getPlayScreen().hud.messages.show(EventBus.translate("$T_DIALOG_APRIL_EVENT_2"), 3.0f, null, true, ViewportHelper.scaleHeight(50.0f), "normal");
                    EventBus.getGame().getPlayScreen().hud.messages.show(EventBus.translate("$T_DIALOG_APRIL_EVENT_3"), 3.0f, null, true, ViewportHelper.scaleHeight(50.0f), "normal");
                    EventBus.getGame().playerData.addExtraActionSeen(((AprilOneEvent) currentEvent).getExtraAction());
                    EventBus.getGame().flags.save();
                    EventBus.getGame().flags.refresh();
                }
            } else if ((currentEvent instanceof ChristmasEvent) && !EventBus.getGame().flags.getBulkBoolean("WINTERTALE_GIFT_RECIEVED")) {
                // The gift dialog opens on every start until the WINTERTALE_GIFT_RECIEVED flag is
                // set.
                EventBus.getGame().ui.wintertaleGift.open();
            }
        }
    }

    @Override
    public String[] getEvents() {
        // These names must match the strings compared in onEvent; an event missing here never
        // reaches it.
        return new String[]{"REMOTE_CONFIG_RECEIVED", "UNKEEPABLES_AMOUNT_CHANGED", "PLAYER_DATA_READY", "GAME_STARTED"};
    }

    public SpecialEvent getCurrentEvent() {
        return currentEvent;
    }

    public Array<String> getEventNames() {
        return eventNames;
    }

    public boolean hasEvent() {
        return currentEvent != null;
    }

    /** Same as hasEvent, under the name most callers use. */
    public boolean isEventActive() {
        return hasEvent();
    }

    /** Same as hasEvent, under another name callers use. */
    public boolean isActive() {
        return hasEvent();
    }

    /** Same as hasEvent, under another name callers use. */
    public boolean hasActiveEvent() {
        return hasEvent();
    }

    /** Same as getCurrentEvent, under a shorter name callers use. */
    public SpecialEvent getCurrent() {
        return getCurrentEvent();
    }

    /** Same as getCurrentEvent, under another name callers use. */
    public SpecialEvent getActiveEvent() {
        return getCurrentEvent();
    }

    /** Whether the running event has a location of its own, the event mine (SpecialEvent.isSpecialMine). */
    public boolean hasLocation() {
        // Among the events here, only HalloweenEvent answers true.
        return hasEvent() && currentEvent.isSpecialMine();
    }

    /** Same as getCurrentEvent: the event whose mine is the current event location. */
    public SpecialEvent getLocation() {
        return getCurrentEvent();
    }
}
