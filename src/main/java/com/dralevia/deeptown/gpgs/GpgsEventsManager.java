/*
 * Forwards in-game events to Google Play Games event counters, and crash reports to Crashlytics.
 * The constructor registers the manager on the EventBus. onEvent sends crystal changes to fixed
 * counter ids and looks up named custom events in eventIds. It escapes crash-report text with
 * escapeRegex and then logs it as a Crashlytics exception. Counter updates and the event load in
 * setListener first check hasSignedInAccount, so they do nothing when no account is signed in.
 */
package com.dralevia.deeptown.gpgs;

import android.app.Activity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;

import java.util.HashMap;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import com.dralevia.deeptown.f.listeners.extra.ExtraListener;

public class GpgsEventsManager extends GpgsBase implements com.dralevia.deeptown.gpgs.listeners.EventListener, EventListener {
	/**
	 * Play Games event ids that the crystal branches of onEvent use directly. They are not put
	 * into eventIds.
	 */
	private static String crystalsReceivedId = "CgkI09eAysQHEAIQCg";
	private static String crystalsSpentId = "CgkI09eAysQHEAIQCw";

	/**
	 * Ids reached through GPGS_CUSTOM_EVENT, keyed in eventIds under the names registered in the
	 * constructor.
	 */
	private static String segmentClearedId = "CgkI09eAysQHEAIQDQ";
	private static String currentPanelLevelId = "CgkI09eAysQHEAIQDg";
	private static String expeditionCompleteId = "CgkI09eAysQHEAIQDw";
	private static String realItemCreatedId = "CgkI09eAysQHEAIQEA";
	private static String upgradeBuildingId = "CgkI09eAysQHEAIQEg";
	private static String chestVideoWatchedId = "CgkI09eAysQHEAIQEw";

	private ExtraListener listener;

	/**
	 * Maps custom event names, sent as the payload of GPGS_CUSTOM_EVENT, to Play Games event ids.
	 * It is filled once in the constructor.
	 */
	private HashMap<String, String> eventIds = new HashMap<>();

	public GpgsEventsManager(Activity activity) {
		super(activity);
		EventBus.addListener(this);
		// Going through setListener here also starts the first event load when an account is
		// already signed in.
		setListener(null);
		eventIds.put("SEGMENT_CLEARED", segmentClearedId);
		eventIds.put("CURRENT_PANEL_LEVEL", currentPanelLevelId);
		eventIds.put("EXPEDITION_COMPLETE", expeditionCompleteId);
		eventIds.put("REAL_ITEM_CREATED", realItemCreatedId);
		eventIds.put("UPGRADE_BUILDING", upgradeBuildingId);
		eventIds.put("CHEST_VIDEO_WATCHED", chestVideoWatchedId);
	}

	/**
	 * Stores the listener. If an account is signed in, it asks the EventsClient to load events
	 * with forceReload true and passes the result to EventsLoadListener.
	 */
	public void setListener (ExtraListener listener) {
		this.listener = listener;
		if (!hasSignedInAccount()) { return; }
		getEventsClient().load(true).addOnCompleteListener(new EventsLoadListener(this));
	}

	@Override
	public String[] getEvents() {
		return new String[] {
				"CRYSTALS_RECEIVED",
				"CRYSTALS_SPENT",
				"CUSTOM_CRUSH_REPORT",
				"GPGS_CUSTOM_EVENT"
		};
	}

	/**
	 * Each call builds the client from whatever account is signed in at that moment, so a later
	 * sign-in is used without recreating this manager.
	 */
	public EventsClient getEventsClient() {
		return Games.getEventsClient(context,
				getSignedInAccount());
	}

	/**
	 * When nobody is signed in the increment is dropped. Nothing here keeps it for later.
	 */
	public void incrementEvent (String eventId, int increment) {
		if (!hasSignedInAccount()) { return; }
		getEventsClient().increment(eventId, increment);
	}

	@Override
	public void onEvent(String eventName, Object data) {
		System.out.println("EVENTS MANAGER " + eventName);
		if (eventName.equals("CRYSTALS_RECEIVED")) {
			// The payload must be an Integer. The cast unboxes it and throws ClassCastException
			// for any other type. For example, a payload of 5 adds 5 to the received counter.
			final int crystals = (int) data;
			incrementEvent(crystalsReceivedId, crystals);
		}
		if (eventName.equals("CRYSTALS_SPENT")) {
			final int crystals = (int) data;
			incrementEvent(crystalsSpentId, crystals);
		}
		if (eventName.equals("CUSTOM_CRUSH_REPORT")) {
			String text = (String) data;
			// A failure while escaping is swallowed and the text is logged unescaped. A null
			// payload makes contains throw inside escapeRegex, so an exception with a null message
			// is logged.
			try {
				text = escapeRegex(text);
			} catch (Exception e) {}
			Crashlytics.logException(new Exception(text));
		}
		if (eventName.equals("GPGS_CUSTOM_EVENT")) {
			// The payload is a custom event name, and each such event adds exactly 1 to the mapped
			// counter.
			String id = (String) data;
			incrementEvent(eventIds.get(id), 1);
		}
	}

	/**
	 * Puts a backslash in front of each listed special character, so "a.b(c)" becomes a\.b\(c\).
	 * Backslash is processed first, so the backslashes added for later characters are not escaped
	 * again.
	 */
	public String escapeRegex (String string) {
		String[] specials = new String[] {
				"\\", "^", "$", "{", "}", "[", "]", "(",
				")", ".", "*", "+", "?", "|", "<", ">", "-", "&", ":", ","
		};
		String escapedStr = string;
		for (int i = 0; i < specials.length; i++) {
			if (string.contains(specials[i])) {
				String repl = "\\" + specials[i];
				escapedStr = string.replace(specials[i], repl);
				// Reassigning string makes each pass work on the previous pass's output, so all
				// escapes build up in one result.
				string = escapedStr;
			}
		}
		return escapedStr;
	}

	@Override
	public GameMode[] getModes() {
		return new GameMode[0];
	}
}
