package shop.offers;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import game.dialog.manager.DialogManager;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.BaseListDialog;
import app.timer.TimerCallback;

/**
 * Base for shop dialogs. It listens on the event bus and registers with the scheduler for three
 * timer keys.
 */
public abstract class AbstractShopScreen extends BaseListDialog implements EventListener, TimerCallback {


	public AbstractShopScreen (DialogManager dialogManager, CompositeActor dialogActor) {
		super(dialogManager, dialogActor);
		EventBus.addListener(this);
		// These keys must match the case labels in onEvent exactly.
		getGame().player.getScheduler().register("OFFLINE_MINING_BOOS_TIME_KEY", this);
		getGame().player.getScheduler().register("DAILY_LOAD_TIME_KEY", this);
		getGame().player.getScheduler().register("chestVideoTimerName", this);
	}

	public abstract void setStarCount (int prizeStar);

	@Override
	public void onEvent (String eventName, Object data) {
		switch(eventName){
			// When the scheduler asks for a report, the screen re-registers for the named key.
			// chestsOfferTimerName is handled here as well. Unknown keys are ignored.
			case "SCHEDULER_REPORT_REQUEST":
				String eventKey = (String)data;
				switch (eventKey) {
					case "OFFLINE_MINING_BOOS_TIME_KEY":
						getGame().player.getScheduler().register(eventKey, this);
						break;
					case "DAILY_LOAD_TIME_KEY":
						getGame().player.getScheduler().register(eventKey, this);
						break;
					case "chestVideoTimerName":
						getGame().player.getScheduler().register(eventKey, this);
						break;
					case "chestsOfferTimerName":
						getGame().player.getScheduler().register(eventKey, this);
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}



	@Override
	public String[] getEvents () {
		// This class acts only on SCHEDULER_REPORT_REQUEST. The other listed events fall to the
		// default branch unless a subclass overrides onEvent.
		return new String[] {"SCHEDULER_REPORT_REQUEST", "OFFER_PACK_STARTED", "OFFER_PACK_FINISHED", "EVENT_OFFER_PACK_STARTED",
		"EVENT_OFFER_PACK_FINISHED", "REMOTE_CONFIG_RECEIVED", "LEVEL_CHANGED", "SEGMENT_CHANGED"};
	}


	public abstract void setOfferState (BaseDialog coinPackLabel, boolean opened);

	public abstract void setPanelVisible (boolean visible);

	@Override
	public void dispose () {
		super.dispose();
		// Removing the bus listener stops events from reaching a disposed screen. The scheduler
		// registrations are not touched here.
		EventBus.removeListener(this);
	}

	@Override
	public GameMode[] getModes () {
		// Returns an empty array of game modes.
		return new GameMode[0];
	}

	public void scheduleTimer (String eventName, int time) {
		EventBus.getGame().player.getScheduler().schedule(eventName, time, this);
	}

	public abstract boolean isReady ();

	public abstract OfferPanel getChestPanel ();

	public abstract OfferView getTimerWidget ();

	public abstract QuickOfferPanel getSpecialOffers ();

	public abstract ShopOfferDialog getSpecialOfferWidget ();

	public abstract boolean isVideoAvailable ();

	public abstract void onChestOpened ();

	public abstract void showCrystalsPanel ();

	public abstract void hideCrystalsPanel ();

	/** Lays the shop's sections out again from the player's state. */
	public abstract void rebuild ();

	/** Brings the shop's timers and counters up to date. */
	public abstract void refresh ();

	/** Same as rebuild, under the name the purchase handler uses after a purchase. */
	public void refreshStore () {
		rebuild();
	}

	/** Same as show2: opens the shop. */
	public void open () {
		show2();
	}

	/** Opens the shop on its crystal packs when the player lacks crystals (same as showCrystalsPanel). */
	public void open (int missingCrystals) {
		showCrystalsPanel();
	}

	/** Same as open(missingCrystals), under the name the building upgrade dialog uses. */
	public void show (int missingCrystals) {
		open(missingCrystals);
	}

	/** Same as isVideoAvailable, which the shop page answers with the daily gift's state. */
	public boolean isDailyGiftReady () {
		return isVideoAvailable();
	}

	/** Same as getSpecialOfferWidget: the Halloween and Christmas offer, whose bundles a holiday pack purchase grants. */
	public ShopOfferDialog getHolidayOfferPanel () {
		return getSpecialOfferWidget();
	}

	/** Same as getTimerWidget: the pack offer view, which grants the zone and terraforming packs. */
	public OfferView getPackPanel () {
		return getTimerWidget();
	}

	/** Same as getChestPanel: the panel of the event offers. */
	public OfferPanel getEventOfferPanel () {
		return getChestPanel();
	}

	/** Same as onChestOpened, which grants the special offer's bundle once it is bought. */
	public void onSpecialOfferPurchased () {
		onChestOpened();
	}

	/** Same as setOfferState: opens the shop and shows the given dialog again when the shop closes. */
	public void show (BaseDialog returnTo, boolean applyNow) {
		setOfferState(returnTo, applyNow);
	}

	/** Same as setPanelVisible: opens the shop, directly (from the shop button) or not. */
	public void show (boolean fromIntent) {
		setPanelVisible(fromIntent);
	}

	/** Same as getSpecialOffers, under the name the offer panels use. */
	public QuickOfferPanel getOfferSystem () {
		return getSpecialOffers();
	}

	/** Same as refreshStore: the shop's sections are laid out again after a purchase. */
	public void reset () {
		refreshStore();
	}

	/** Same as refresh, under the name the special offer's chest uses. */
	public void update () {
		refresh();
	}

	/** Shows the offer pack of that id (PackOfferHandler.showPack): the tutorial's end offers the starter pack. */
	public void showOffer (String pack) {
		EventBus.getGame().packOffers.showPack(pack);
	}
}
