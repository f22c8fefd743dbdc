package app.core;

import app.game.GameScreen;
import app.screen.effects.LocationScreen;
import app.util.MapPool;
import app.util.MessageParams;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.HashMap;
import java.util.MissingResourceException;

/**
 * Process-wide bus reached only through static methods. The single instance is created on first
 * use, and a new empty one is created after dispose().
 */
public class EventBus {
    public GameScreen game;
    private static EventBus instance;
    private HashMap<String, Array<EventListener>> listeners = new HashMap<>();
    private Array<EventListener> resourceListeners = new Array<>();
    private EventBus.ListPool listPool = new EventBus.ListPool();

    protected EventBus() {

    }

    /**
     * Translates text value with label x
     * @param text label
     * @param args format arguments for the translated text
     * @return translated text
     */
    public static String translateFormat(String text, Object ... args) {
        // Null stays null and the empty string stays empty, so callers can pass unset labels
        // through.
        if(text == null) return null;

        if(text.isEmpty()) return "";

        // Only a leading "$" marks a label, but replace() strips every "$" in the text. A missing
        // key returns the stripped label instead of throwing.
        if(text.substring(0, 1).equals("$")) {
            text = text.replace("$", "");
            try {
                text = EventBus.getGame().resources.getBundle().format(text, args);
            } catch (MissingResourceException missingResourceException) {

            }
        }
        return text;
    }

    /**
     * Translates text value with label x
     * @param text label
     * @return translated text
     */
    public static String translate(String text) {
        if(text == null) return null;

        if(text.isEmpty()) return "";

        // Same rules as translateFormat: only a leading "$" triggers lookup, all "$" are removed,
        // and a missing key yields the bare label.
        if(text.substring(0, 1).equals("$")) {
            text = text.replace("$", "");
            try {
                text = EventBus.getGame().resources.getBundle().get(text);
            } catch (MissingResourceException missingResourceException) {

            }
        }
        return text;
    }

    public static void removeResourceListeners(){
        // Expects a "RESOURCE_AMOUNT_CHANGED" entry to already exist in the map. resourceListeners
        // is emptied afterwards either way.
        getInstance().listeners.get("RESOURCE_AMOUNT_CHANGED").addAll(getInstance().resourceListeners);
        getInstance().resourceListeners.clear();
    }

    public static EventBus getInstance() {
        if(instance == null) {
            instance = new EventBus();
        }

        return instance;
    }

    /**
     * Sends a message with four string parameters
     * @param event - event name
     * @param category - category
     * @param action - action
     * @param label - label
     * @param value - value
     */
    public static void sendEvent(String event, String category, String action, String label, String value){
        MessageParams params = MapPool.getInstance().obtain();
        params.set(category, action, label, value);

        EventBus.sendMessage(event, params);
    }

    /**
     * Removes a listener from all events
     * @param listener - listener
     */
    public static void removeListener(EventListener listener) {
        HashMap<String, Array<EventListener>> listeners = EventBus.getInstance().listeners;
        EventBus.getInstance().resourceListeners.removeValue(listener, true);
        for(String key : listeners.keySet()) {
            Array<EventListener> eventListeners = listeners.get(key);
            // Walks backwards so removing an entry does not shift the indexes still to be visited.
            for(int i = eventListeners.size - 1; i >= 0; i--) {
                if(listener == eventListeners.get(i)) {
                    eventListeners.removeValue(listener, true);
                }
            }
        }
    }

    /**
     * Sends a message with <String key, Integer value> data
     * @param event - event name
     * @param key - key for simple object
     * @param value - corresponding value of type Integer
     */
    public static void sendEventInt(String event, String key, Integer value){
        MessageParams params = MapPool.getInstance().obtain();
        params.set(key, value);

        EventBus.sendMessage(event, params);
    }

    /**
     * Sends a message with <String key, String value> data
     * @param event - event name
     * @param key - key for simple object
     * @param value - corresponding value of type String
     */
    public static void sendEventStr(String event, String key, String value){
        MessageParams params = MapPool.getInstance().obtain();
        params.set(key, value);

        EventBus.sendMessage(event, params);
    }

    /**
     * Sends a message with three string parameters and an Integer value
     * @param event - event name
     * @param category - category
     * @param action - action
     * @param label - label
     * @param value - value
     */
    public static void sendEventStrInt(String event, String category, String action, String label, Integer value){
        MessageParams params = MapPool.getInstance().obtain();
        params.set(category, action, label, value);

        EventBus.sendMessage(event, params);
    }

    public static GameScreen getGame() {
        return getInstance().game;
    }

    /** Same as getGame, under the name other callers use. */
    public static GameScreen game() {
        return getGame();
    }

    /**
     * Sends a message with two <String key, Long value> pairs
     * @param event - event name
     * @param key - first key
     * @param value - value for the first key
     * @param label - second key
     * @param otherValue - value for the second key
     */
    public static void sendEventLong(String event, String key, Long value, String label, Long otherValue){
        MessageParams params = MapPool.getInstance().obtain();
        params.set(key, value, label, otherValue);

        EventBus.sendMessage(event, params);
    }

    public static void fire(String event) {
        sendMessage(event, (MessageParams) null);
    }

    /** Same as dispatch: the payload goes to the listeners as it is. */
    public static void fire(String event, Object payload) {
        dispatch(event, payload);
    }

    /** Same as sendEventStr, sendEventInt, sendEventStrInt and sendEventLong, under the name most callers use. */
    public static void fire(String event, String key, String value) {
        sendEventStr(event, key, value);
    }

    public static void fire(String event, String key, Integer value) {
        sendEventInt(event, key, value);
    }

    public static void fire(String event, String key, String value, String label, Integer otherValue) {
        sendEventStrInt(event, key, value, label, otherValue);
    }

    public static void fire(String event, String key, Long value, String label, Long otherValue) {
        sendEventLong(event, key, value, label, otherValue);
    }

    /**
     * params goes back to MapPool right after dispatch returns, so a listener must not keep it
     * beyond onEvent.
     */
    public static void sendMessage(String event, MessageParams params) {
        dispatch(event, params);

        if(params != null) {
            MapPool.getInstance().free(params);
        }
    }
    
    /**
     * Listeners are filtered first and called afterwards. A listener that adds or removes
     * listeners inside onEvent does not change this delivery.
     */
    public static void dispatch(String event, Object msg) {
        Array<EventListener> events = EventBus.getInstance().listeners.get(event);
        if(events != null) {
            // Each call takes its own list from the pool, so an onEvent that dispatches again does
            // not clobber the outer list.
            Array<EventListener> matchingEvents = EventBus.getInstance().listPool.obtain();
            // Collected in reverse, so the most recently added listener is called first.
            for(int i = events.size - 1; i >= 0; i--) {
                EventListener listener = events.get(i);
                GameMode[] modes = listener.getModes();
                boolean hasMatch = false;
                // A listener with null or empty modes receives the event in every mode.
                if(modes == null || modes.length == 0) {
                    hasMatch = true;
                } else {
                    for(int j = 0; j < modes.length; j++) {
                        if(LocationScreen.currentMode.equals(modes[j])) {
                            hasMatch = true;
                            break;
                        }
                    }
                }

                if(hasMatch) {
                    matchingEvents.add(listener);
                }
            }

            for(EventListener match : matchingEvents) {
                match.onEvent(event, msg);
            }
            EventBus.getInstance().listPool.free(matchingEvents);
        }
    }

    public static void addListener(EventListener listener) {
        String[] eventNames = listener.getEvents();
        for(String eventName : eventNames) {
            if(EventBus.getInstance().listeners.get(eventName) == null) {
                EventBus.getInstance().listeners.put(eventName, new Array<EventListener>());
            }

            Array<EventListener> listeners = EventBus.getInstance().listeners.get(eventName);
            if(!listeners.contains(listener, true)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * With broadcast set, RESOURCE_AMOUNT_CHANGED is kept in resourceListeners rather than the map
     * that dispatch reads. All other events go to the map as in addListener.
     */
    public static void addListenerWithResource(EventListener listener, boolean broadcast) {
        String[] eventNames = listener.getEvents();
        for(String eventName : eventNames) {
            if(eventName.equals("RESOURCE_AMOUNT_CHANGED")&&broadcast){
                if(!EventBus.getInstance().resourceListeners.contains(listener, true))  {
                    EventBus.getInstance().resourceListeners.add(listener);
                }
            }else {
                if (EventBus.getInstance().listeners.get(eventName) == null) {
                    EventBus.getInstance().listeners.put(eventName, new Array<EventListener>());
                }

                Array<EventListener> listeners = EventBus.getInstance().listeners.get(eventName);
                if (!listeners.contains(listener, true)) {
                    listeners.add(listener);
                }
            }
        }
    }

    public static void setGame(GameScreen game) {
        getInstance().game = game;
    }

    public static void dispose() {
        if(instance == null) {
            return;
        }

        // resourceListeners and listPool are set to null, so this instance is unusable afterwards.
        // Only a later getInstance() call, which builds a new bus, works again.
        instance.listeners.clear();
        instance.resourceListeners.clear();
        instance.resourceListeners = null;
        instance.game = null;
        instance.listPool.clear();
        instance.listPool = null;
        instance = null;
    }
    
    public class ListPool extends Pool<Array<EventListener>> {
        @Override
        protected Array<EventListener> newObject() {
            return new Array<>();
        }

        @Override
        public void free(Array<EventListener> object) {
            object.clear();
            super.free(object);
        }
    }

}
