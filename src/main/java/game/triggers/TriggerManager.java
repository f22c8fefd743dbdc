/*
 * Loads trigger definitions from the bundled json/triggers.xml, groups the ones not yet recorded
 * as called by their notification name, and listens on EventBus for those names. When an event
 * arrives, onEvent copies its payload into the shared eventData map, adds game-state values that
 * each trigger's conditions may ask for, and hands the map to Trigger.tryFire. Single-use triggers
 * that fire are disabled and marked completed, and the config store is saved.
 * unlockCompletedQuests is a separate pass over the same file that runs quest-gated unlock actions
 * whose quest is already done.
 */
package game.triggers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;

import com.badlogic.gdx.Gdx;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.screen.effects.LocationScreen;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TriggerManager implements EventListener {
    /**
     * Maps each notification name to the triggers listening for it, in file order. Only
     * loadTriggers fills it, and getEvents reads it.
     */
    private HashMap<String, Array<Trigger>> triggersByEvent = new HashMap<>();
    /**
     * Condition inputs reused across calls. The map is cleared at the start of each event but not
     * between the triggers of one event, so values computed for one trigger stay visible to the
     * next unless they are overwritten.
     */
    private HashMap<String, String> eventData = new HashMap<>();

    public TriggerManager() {
        // This runs before loadTriggers because that method skips triggers already recorded as
        // called. With no smelting building, the record for forcing_smelting_building_creation is
        // removed so it loads again; otherwise it is marked completed.
        if (EventBus.getGame().state.countBuildings("smelting_building") == 0) {
            EventBus.getGame().state.removeTriggerCalled("forcing_smelting_building_creation");
        } else {
            EventBus.getGame().state.markCompleted("forcing_smelting_building_creation");
        }
        // Loading comes before registration, so triggersByEvent, which getEvents reads, is already
        // filled when the manager is added to EventBus.
        loadTriggers();
        EventBus.addListener(this);
    }

    private void loadTriggers() {
        // Clearing makes each call rebuild from scratch. If the parse throws
        // SerializationException, it is printed and the map stays empty.
        triggersByEvent.clear();
        XmlReader parser = new XmlReader();
        try {
            XmlReader.Element rootNode = parser.parse(Gdx.files.internal("json/triggers.xml"));
            for (XmlReader.Element triggerNode : rootNode.getChildrenByName("trigger")) {
                Trigger currentTrigger = new Trigger(triggerNode);
                // Triggers already recorded as called are left out entirely, so they never reach
                // onEvent in this session.
                if (!EventBus.getGame().state.getTriggerCalled(currentTrigger.getName())) {
                    if (!triggersByEvent.containsKey(currentTrigger.getNotification())) {
                        triggersByEvent.put(currentTrigger.getNotification(), new Array<Trigger>());
                    }
                    triggersByEvent.get(currentTrigger.getNotification()).add(currentTrigger);
                }
            }
        } catch (SerializationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String type, Object data) {
        // The payload is copied only when it is a HashMap. Each key and value is cast to String,
        // so a map holding other types throws ClassCastException here.
        eventData.clear();
        if (data instanceof HashMap) {
            HashMap mapPayload = (HashMap) data;
            Set<Map.Entry> entries = mapPayload.entrySet();
            for (Map.Entry entry : entries) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                eventData.put(key, value);
            }
        }
        // Events that no trigger listens for stop here, with eventData holding only the copied
        // payload.
        if (triggersByEvent.containsKey(type)) {
            if (!type.equals("RESOURCE_AMOUNT_CHANGED")) {
                if (type.equals("QUEST_COMPLETE")) {
                    // For QUEST_COMPLETE and ASTEROID_JUMPED_MOVIE the payload itself must be a
                    // String: the quest id or the asteroid number.
                    eventData.put("quest_id", (String) data);
                } else if (type.equals("ASTEROID_JUMPED_MOVIE")) {
                    eventData.put("asteroidNum", (String) data);
                } else if (type.equals("BUILDING_SELECTED")) {
                    // The selected asteroid id is added only while the location screen is on an
                    // asteroid.
                    LocationScreen ls = EventBus.getGame().getLocationScreen();
                    if (ls.getLocation() == LocationScreen.LocationType.ASTEROID) {
                        eventData.put("asteroidNum", EventBus.getGame().state.getAsteroidData().getSelectedAsteroidId());
                    }
                }
            }
            for (Trigger trg : triggersByEvent.get(type)) {
                // Resource changes are matched by item first. A trigger on this event must have an
                // item_id condition, and it is skipped unless that value equals the payload's
                // item_id.
                if (type.equals("RESOURCE_AMOUNT_CHANGED")) {
                    if (!trg.getConditionValue("item_id").equals(eventData.get("item_id"))) {
                        continue;
                    }
                }
                // segment and rooftop_item are refreshed for every trigger. row, coins and level
                // below are added only when absent, so a payload value wins over the live one.
                eventData.put("segment", "" + EventBus.getGame().state.getMineData().currentSegment);
                eventData.put("rooftop_item", EventBus.getGame().state.getRoofItem());

                // row comes from the earth map only while on earth. asteroid_row and location_row
                // likewise need both the matching event and the matching location.
                if (!eventData.containsKey("row") && EventBus.getGame().getLocationScreen().location == LocationScreen.LocationType.EARTH) {
                    eventData.put("row", "" + EventBus.getGame().getEarthMap().getCurrentBlockIndex());
                }
                if (type.equals("ASTEROID_BLOCK_DESTROYED") && !eventData.containsKey("asteroid_row") &&
                        EventBus.getGame().getLocationScreen().location == LocationScreen.LocationType.ASTEROID) {
                    eventData.put("asteroid_row", "" + EventBus.getGame().getLocationScreen().getAsteroidLocation().getCurrentBlockIndex());
                }
                if (type.equals("LOCATION_BLOCK_DESTROYED") && !eventData.containsKey("location_row") &&
                        EventBus.getGame().getLocationScreen().location == LocationScreen.LocationType.EXTRA_LOCATION) {
                    eventData.put("location_row", "" + EventBus.getGame().getLocationScreen().getExtraLocation().getRow());
                }
                if (!eventData.containsKey("coins")) {
                    eventData.put("coins", "" + EventBus.getGame().state.getCash().getValue());
                }
                if (!eventData.containsKey("level")) {
                    eventData.put("level", "" + EventBus.getGame().state.getLevel());
                }
                if (trg.isMultiUse()) {
                    // A multi-use trigger retires once the mine passes its dieOffSegment. With
                    // dieOffSegment 3 it still runs at segment 3, and at segment 4 it is marked
                    // completed and skipped.
                    if (trg.getDieOffSegment() < EventBus.getGame().state.getMineData().currentSegment) {
                        EventBus.getGame().state.markCompleted(trg.getName());
                        EventBus.getGame().configStore.save();
                        continue;
                    }
                    // rocket_cr_finished waits while the rocket is busy. It is skipped without
                    // being retired, so a later event tries it again.
                    if (trg.getName().equals("rocket_cr_finished") && EventBus.getGame().state.isRocketBusy()) {
                        continue;
                    }
                }
                // The state-backed conditions below share one pattern: when the state holds,
                // eventData gets the condition's own value, otherwise the string false. An equals
                // check in ConditionFilter therefore passes only when the state holds.
                if (trg.hasCondition("quest_complete")) {
                    String completedQuestId = trg.getConditionValue("quest_complete");
                    if (EventBus.getGame().state.isQuestDone(completedQuestId)) {
                        eventData.put("quest_complete", completedQuestId);
                    } else {
                        eventData.put("quest_complete", "false");
                    }
                }
                if (trg.hasCondition("has_item")) {
                    String itemValues = trg.getConditionValue("has_item");
                    // has_item takes a comma-separated list and needs a positive amount of every
                    // entry. For iron,coal with coal at 0, the value becomes false.
                    String[] resolvedItems = itemValues.split(",");
                    boolean ok = true;
                    for (String sid : resolvedItems) {
                        if (EventBus.getGame().state.getMaterialAmount(sid) <= 0) {
                            ok = false;
                            break;
                        }
                    }
                    if (ok) {
                        eventData.put("has_item", itemValues);
                    } else {
                        eventData.put("has_item", "false");
                    }
                }
                // Any condition key that has a bulk config value takes that value. This runs after
                // quest_complete and has_item, so it can overwrite them, but before the checks
                // that follow, which overwrite it.
                for (String ck : trg.getConditionKeys()) {
                    String value = EventBus.getGame().configStore.getBulkConfig(ck);
                    if (value != null) {
                        eventData.put(ck, value);
                    }
                }
                if (trg.hasCondition("has_expedition_item")) {
                    String itm = trg.getConditionValue("has_expedition_item");
                    if (EventBus.getGame().state.isExplorableFound(itm)) {
                        eventData.put("has_expedition_item", itm);
                    } else {
                        eventData.put("has_expedition_item", "false");
                    }
                }
                if (trg.hasCondition("has_no_expedition_item")) {
                    String itm = trg.getConditionValue("has_no_expedition_item");
                    if (!EventBus.getGame().state.isExplorableFound(itm)) {
                        eventData.put("has_no_expedition_item", itm);
                    } else {
                        eventData.put("has_no_expedition_item", "false");
                    }
                }
                if (trg.hasCondition("portal_location")) {
                    trg.getConditionValue("portal_location");
                    // The payload must be a String here; it is used directly as the portal
                    // location.
                    eventData.put("portal_location", (String) data);
                }
                if (trg.hasCondition("isStatementTrue")) {
                    String stm = trg.getConditionValue("isStatementTrue");
                    if (EventBus.getGame().state.isFlagSet(stm)) {
                        eventData.put("isStatementTrue", stm);
                    } else {
                        eventData.put("isStatementTrue", "false");
                    }
                }
                if (trg.hasCondition("bulkConfigTrue")) {
                    String cfg = trg.getConditionValue("bulkConfigTrue");
                    if (EventBus.getGame().configStore.getBulkBoolean(cfg)) {
                        eventData.put("bulkConfigTrue", cfg);
                    } else {
                        eventData.put("bulkConfigTrue", "false");
                    }
                }
                if (trg.hasCondition("bulkConfigFalse")) {
                    String cfg = trg.getConditionValue("bulkConfigFalse");
                    if (!EventBus.getGame().configStore.getBulkBoolean(cfg)) {
                        eventData.put("bulkConfigFalse", cfg);
                    } else {
                        eventData.put("bulkConfigFalse", "false");
                    }
                }
                if (trg.hasCondition("location_id")) {
                    // With no current location, the literal string null is used, so a condition
                    // can test for that text.
                    String locationId = EventBus.getGame().locationTracker.hasLocation() ? EventBus.getGame().locationTracker.getLocation().getId() : "null";

                    eventData.put("location_id", locationId);
                }
                // Supplies the live amount of the trigger's own item_id so a more or less operand
                // can compare against it: a condition of more 10 passes when the amount is 12.
                if (trg.hasCondition("item_amount") && trg.hasCondition("item_id")) {
                    int itemAmount = EventBus.getGame().state.getMaterialAmount(trg.getConditionValue("item_id"));
                    eventData.put("item_amount", Integer.toString(itemAmount));
                }
                // Works the same way for terraforming resources, keyed by terraforming_item_id.
                if (trg.hasCondition("terraforming_item_amount") && trg.hasCondition("terraforming_item_id")) {
                    int itemAmount = EventBus.getGame().state.getTerraformingResource(trg.getConditionValue("terraforming_item_id"));
                    eventData.put("terraforming_item_amount", Integer.toString(itemAmount));
                }
                // Only single-use triggers are disabled and marked completed. A disabled trigger
                // stays in triggersByEvent, but tryFire returns false for it. The store is saved
                // after every firing.
                if (trg.tryFire(eventData)) {
                    if (!trg.isMultiUse()) {
                        trg.disabled = true;
                        EventBus.getGame().state.markCompleted(trg.getName());
                    }
                    EventBus.getGame().configStore.save();
                }
            }
        }
    }

    @Override
    public String[] getEvents() {
        // Returns one entry per distinct notification name among the loaded triggers.
        String[] events = new String[triggersByEvent.size()];
        return triggersByEvent.keySet().toArray(events);
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    /**
     * Reads the trigger file again instead of using triggersByEvent. For each trigger not yet
     * called whose action group holds a recipe_unlock or quest_group_unlock child, and whose
     * quest_id condition names a done quest, it runs the whole action and marks the trigger
     * completed. triggersByEvent is not updated here.
     */
    public void unlockCompletedQuests() {
        XmlReader parser = new XmlReader();
        try {
            XmlReader.Element rootNode = parser.parse(Gdx.files.internal("json/triggers.xml"));
            for (XmlReader.Element triggerNode : rootNode.getChildrenByName("trigger")) {
                Trigger currentTrigger = new Trigger(triggerNode);
                if (!EventBus.getGame().state.getTriggerCalled(currentTrigger.getName())) {
                    // getActionData is the trigger's action element, so these checks look only at
                    // its direct children, not at nested groups.
                    if (currentTrigger.getAction() != null && currentTrigger.getActionData().getChildByName("recipe_unlock") != null &&
                            currentTrigger.hasCondition("quest_id") && EventBus.getGame().state.isQuestDone(currentTrigger.getConditionValue("quest_id"))) {
                        currentTrigger.getAction().getModes();
                        EventBus.getGame().state.markCompleted(currentTrigger.getName());
                        EventBus.getGame().configStore.save();
                    }
                    if (currentTrigger.getAction() != null && currentTrigger.getActionData().getChildByName("quest_group_unlock") != null &&
                            currentTrigger.hasCondition("quest_id") && EventBus.getGame().state.isQuestDone(currentTrigger.getConditionValue("quest_id"))) {
                        currentTrigger.getAction().getModes();
                        EventBus.getGame().state.markCompleted(currentTrigger.getName());
                        EventBus.getGame().configStore.save();
                    }
                }
            }
        } catch (SerializationException e) {
            e.printStackTrace();
        }
    }
}
