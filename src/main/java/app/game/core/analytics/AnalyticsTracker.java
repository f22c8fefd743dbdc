/*
 * Turns game events from the EventBus into analytics calls on the game's platform object. It also
 * offers helpers that build a parameter map from name-value pairs and send it. One shared instance
 * registers itself with the EventBus when getInstance first builds it, and reset unregisters it so
 * the next getInstance registers a fresh one. onEvent picks a branch by event name, reads the
 * segment number, player and catalog data from the game, and passes the result to sendEvent,
 * trackSimpleEvent or trackPurchaseValue. Every send path goes through
 * EventBus.getGame().platform, but only onEvent checks it for null.
 */
package app.game.core.analytics;

import com.gartevik.demolisher.data.vo.CrystalPackVO;
import com.gartevik.demolisher.data.vo.OfferVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.MessageParams;

import java.util.HashMap;

public class AnalyticsTracker implements EventListener {

    /**
     * Null until the first getInstance, and null again after reset.
     */
    private static AnalyticsTracker instance;

    private AnalyticsTracker(){
        // Registering here means a tracker receives bus events from the moment getInstance builds
        // it.
        EventBus.addListener(this);
    }

    /**
     * Unregisters and drops the tracker; the next getInstance builds and registers a new one.
     */
    public static void reset() {
        // Removing the listener before nulling the field keeps the old tracker from receiving
        // events once a new one is built and registered.
        EventBus.removeListener(instance);
        instance = null;
    }

    public static  AnalyticsTracker getInstance(){
        if(instance == null){
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    @Override
    public String[] getEvents() {
        // The event names onEvent has a branch for; each call builds a new array.
        return new String[] {
                "GAME_STARTED",
                "EXPEDITION_DISCOVERY_COMPLETE",
                "PURCHASE_PRODUCT",
                "PURCHASE_SUCCESSFUL",
                "REMOTE_CONFIG_RECEIVED",
                "OPEN_VIDEO_RECORD_VIEW"
        };
    }

    @SuppressWarnings("UnnecessaryReturnStatement")
    @Override
    public void onEvent (String event, Object payload) {
        // Drops every event while the platform is absent, since each branch ends in a platform
        // call.
        if (EventBus.getGame().platform == null) return;

        if(event.equals("GAME_STARTED")) {
            trackSimpleEvent("AB_TEST_GROUP", EventBus.getGame().player.getAbTestGroup());
        }
        if(event.equals("EXPEDITION_DISCOVERY_COMPLETE")){
            // The payload must be a MessageParams here, and a String for the two purchase events;
            // any other type throws ClassCastException.
            MessageParams msg = (MessageParams) payload;
            // The segment number becomes text through concatenation, so 3 is sent as "3".
            trackPairs2("EXPEDITION_DISCOVERY_COMPLETE", "SEGMENT_NUM", EventBus.getGame().getHud().getSegmentNumber()+"",
                        "EXPEDITION_NAME", msg.get("discovery_id"));
        }
        if (event.equals("PURCHASE_PRODUCT")) {
            String productId = (String)payload;
            trackPairs2("PACK_PURCHASE_CLICKED", "SEGMENT_NUM", EventBus.getGame().getHud().getSegmentNumber()+"",
                    "PURCHASED_PACK_ID", productId);

            // The event name matches only one branch, so these returns only skip the remaining
            // comparisons.
            return;
        }
        if (event.equals("PURCHASE_SUCCESSFUL")) {
            String productId = (String)payload;
            // Stays 0 when the catalog returns neither a crystal pack nor an offer, and also when
            // findOffer returns null, because instanceof is false for null.
            float cost = 0f;
            Object product = EventBus.getGame().catalog.findOffer(productId);
            if (product instanceof CrystalPackVO) {
                cost = ((CrystalPackVO)product).getCost();
            } else if (product instanceof OfferVO) {
                // An offer has several prices, and the player's staircase level for this offer id
                // picks one of them. The chosen price is a string that gets parsed, so a
                // non-numeric string throws NumberFormatException.
                int priceIdx = EventBus.getGame().player.getOfferStaircaseLevel(((OfferVO) product).id);
                String productCost = ((OfferVO) product).getCost(priceIdx);
                cost = Float.parseFloat(productCost);
            }
            // The purchase is reported twice: once as an event carrying the cost as text (4.99f is
            // sent as "4.99"), and once as a value event carrying the float amount.
            trackPairs3("PACK_PURCHASE_COMPLETE", "SEGMENT_NUM", EventBus.getGame().getHud().getSegmentNumber()+"",
                    "PURCHASED_PACK_ID", productId, "PURCHASED_PACK_COST", cost+"");
            trackPurchaseValue(cost, "SEGMENT_NUM", EventBus.getGame().getHud().getSegmentNumber()+"",
                    "PURCHASED_PACK_ID", productId);

            return;
        }
        if (event.equals("REMOTE_CONFIG_RECEIVED")) {
            boolean chestsFirst = RemoteConfigConst.getConstBooleanValue("shop_chests_first");
            // The remote flag is sent as the text "true" or "false".
            trackSimpleEvent("SHOP_CHESTS_FIRST", chestsFirst+"");
            return;
        }
        if (event.equals("OPEN_VIDEO_RECORD_VIEW")) {
            trackPairs1("GPGS_VIDEO_BUTTON_CLICKED", "SEGMENT_NUM", EventBus.getGame().getHud().getSegmentNumber()+""
            );
        }
    }

    /**
     * tracks event
     * @param name name of event
     * @param params event params pairs
     */
    public void forwardEvent(String name, HashMap<String, String> params){
        EventBus.getGame().platform.trackEventWithParams(name, params);
    }

    /** Same as forwardEvent, for callers that hold the params as a plain Map. */
    public void forwardEvent(String name, java.util.Map<String, String> params) {
        // Copying into a HashMap gives the argument a HashMap static type, so the call resolves to
        // the other overload instead of calling this one again.
        forwardEvent(name, new HashMap<String, String>(params));
    }

    /**
     * All the trackPairs methods put their pairs into one map, so a repeated parameter name keeps
     * only its last value. The capacity passed to HashMap only sizes the map.
     */
    public void trackPairs7(String eventName, String p1, String v1, String p2, String v2, String p3, String v3,
                          String p4, String v4, String p5, String v5, String p6, String v6, String p7, String v7){
        HashMap<String, String> p = new HashMap<>(7);
        p.put(p1, v1);
        p.put(p2, v2);
        p.put(p3, v3);
        p.put(p4, v4);
        p.put(p5, v5);
        p.put(p6, v6);
        p.put(p7, v7);
        sendEvent(eventName, p);
    }

    public void trackPairs5(String eventName, String p1, String v1, String p2, String v2, String p3, String v3,
                          String p4, String v4, String p5, String v5){
        HashMap<String, String> p = new HashMap<>(5);

        p.put(p1, v1);
        p.put(p2, v2);
        p.put(p3, v3);
        p.put(p4, v4);
        p.put(p5, v5);

        sendEvent(eventName, p);
    }

    public void trackPairs4(String eventName, String p1, String v1, String p2, String v2, String p3, String v3, String p4, String v4){
        HashMap<String, String> p = new HashMap<>(4);
        p.put(p1, v1);
        p.put(p2, v2);
        p.put(p3, v3);
        p.put(p4, v4);
        sendEvent(eventName, p);
    }

    public void trackPairs3(String eventName, String p1, String v1, String p2, String v2, String p3, String v3){
        HashMap<String, String> p = new HashMap<>(3);
        p.put(p1, v1);
        p.put(p2, v2);
        p.put(p3, v3);
        sendEvent(eventName, p);
    }

    public void trackPairs2(String eventName, String p1, String v1, String p2, String v2){
        HashMap<String, String> p = new HashMap<>(2);
        p.put(p1, v1);
        p.put(p2, v2);
        sendEvent(eventName, p);
    }

    public void trackPairs1(String eventName, String p1, String v1){
        HashMap<String, String> p = new HashMap<>(1);
        p.put(p1, v1);
        sendEvent(eventName, p);
    }

    /** Same as trackPairs1, under the name most callers use. */
    public void trackEvent(String eventName, String p1, String v1) {
        trackPairs1(eventName, p1, v1);
    }

    /** Same as trackPairs2, under the name most callers use. */
    public void trackEvent(String eventName, String p1, String v1, String p2, String v2) {
        trackPairs2(eventName, p1, v1, p2, v2);
    }

    /** Same as trackPairs3, under the name most callers use. */
    public void trackEvent(String eventName, String p1, String v1, String p2, String v2, String p3, String v3) {
        trackPairs3(eventName, p1, v1, p2, v2, p3, v3);
    }

    /** Same as trackPairs4, under the name most callers use. */
    public void trackEvent(String eventName, String p1, String v1, String p2, String v2, String p3, String v3, String p4, String v4) {
        trackPairs4(eventName, p1, v1, p2, v2, p3, v3, p4, v4);
    }

    /** Same as trackPairs1, under the name the video and sign-in listeners use. */
    public void logEvent(String eventName, String p1, String v1) {
        trackPairs1(eventName, p1, v1);
    }

    /** Same as trackPairs3, under the name the building scripts use. */
    public void logEvent(String eventName, String p1, String v1, String p2, String v2, String p3, String v3) {
        trackPairs3(eventName, p1, v1, p2, v2, p3, v3);
    }

    /** Same as trackPairs2, under the name the tutorial and quests use. */
    public void sendEvent(String eventName, String p1, String v1, String p2, String v2) {
        trackPairs2(eventName, p1, v1, p2, v2);
    }

    /** Same as trackPairs3, under the name the shop uses. */
    public void sendEvent(String eventName, String p1, String v1, String p2, String v2, String p3, String v3) {
        trackPairs3(eventName, p1, v1, p2, v2, p3, v3);
    }

    /**
     * Parameter events are passed to the platform's trackEventWithParams.
     */
    public void sendEvent(String eventName, HashMap<String, String> p){
        EventBus.getGame().platform.trackEventWithParams(eventName, p);
    }

    public void trackSimpleEvent(String name, String param){
        // Sends a single parameter without building a map, through the platform's trackEvent
        // rather than trackEventWithParams.
        EventBus.getGame().platform.trackEvent(name, param);
    }

    public void trackPurchaseValue(float amount, String p1, String v1, String p2, String v2) {
        HashMap<String, String> p = new HashMap<>(2);
        p.put(p1, v1);
        p.put(p2, v2);
        // The amount is passed as a number beside the map, not as one of its entries.
        EventBus.getGame().platform.trackValue(amount, p);
    }

    @Override
    public GameMode[] getModes () {
        return null;
    }
}
