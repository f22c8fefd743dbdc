/*
 * Schedules timed event offers, with at most maxOffers active at once. The offers come from a list
 * filtered by a remote-config tag and the player's segment. checkOffers fills free slots from that
 * list with this handler as the timer callback. When a timer fires, onFire closes that offer,
 * stamps its cooldown and schedules the next offer in list order, wrapping around. On
 * SCHEDULER_REPORT_REQUEST it re-registers itself as callback for every configured event offer id.
 * cancelOffer fires an offer's timer at once, which runs the same closing path.
 */
package app.offers;

import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.EventOfferVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.timer.TimerCallback;

public class EventOfferHandler implements TimerCallback, EventListener {

    private boolean purchased;

    private int maxOffers = 2;

    public EventOfferHandler() {
        EventBus.addListener(this);
    }

    /**
     * Closes the offer and stamps its cooldown before the next offer is chosen, then saves once
     * after scheduling.
     */
    private void startOffer(String offer) {
        EventBus.getGame().userData.finishEventOffer(offer);
        EventBus.getGame().userData.setOfferCooldownStart(offer, System.currentTimeMillis());
        purchased = false;
        showOfferById(offer);
        EventBus.getGame().saver.updateState();
        EventBus.getGame().saver.save();
    }

    private void showEventOffer(String currentId) {
        EventOfferVO offer = findNextOffer(currentId);
        if (offer != null) {
            scheduleOffer(offer);
        }
    }

    public void cancelOffer(EventOfferVO offer) {
        if (offer != null) {
            purchased = true;
            EventBus.getGame().userData.getScheduler().fireTimer(offer.id);
        }
    }

    /**
     * Schedules only when a slot is free and this id is not already active; the offer's own
     * duration drives the timer.
     */
    public void scheduleOffer(EventOfferVO offer) {
        if (EventBus.getGame().userData.getEventOffers().size < maxOffers && !EventBus.getGame().userData.hasEventOffer(offer.id)) {
            EventBus.getGame().userData.startEventOffer(offer.id);
            EventBus.getGame().userData.getScheduler().schedule(offer.id, offer.duration, this);
            EventBus.getGame().saver.updateState();
            EventBus.getGame().saver.save();
        }
    }

    /**
     * Does nothing unless the remote flag is on and a slot is free. Only list positions from the
     * active count up to maxOffers are tried. With 1 active and 4 listed offers, only index 1 is
     * scheduled.
     */
    public void checkOffers() {
        if (RemoteConfigConst.getConstBooleanValue("shop_special_event_offer")) {
            if (EventBus.getGame().userData.getEventOffers().size >= this.maxOffers) {
                return;
            }
            String groupPropName = RemoteConfigConst.getConstStringValue("shop_special_event_offer_name");
            Array<EventOfferVO> offers = findOffers(groupPropName, EventBus.getGame().segmentation.getSegmentName());
            for (int i = 0; i < offers.size; i++) {
                if ((i < this.maxOffers) && (i >= EventBus.getGame().userData.getEventOffers().size)) {
                    scheduleOffer(offers.get(i));
                }
            }
        }
    }

    /**
     * The "npl" segment skips the group pass. Other segments list group_-tagged offers first, then
     * offers tagged with the segment name itself. This order decides both what checkOffers picks
     * and what findNextOffer chains to.
     */
    private Array<EventOfferVO> findOffers(String offerPropName, String currentId) {
        Array<EventOfferVO> result = new Array<EventOfferVO>();
                if (!currentId.equals("npl")) {
            for (EventOfferVO off : EventBus.getGame().gameData.eventOfferList) {
                // only use the offers that have the offer property and belong to the group
                if (off.getTags().contains(offerPropName, false)) {
                    if (off.getTags().contains("group_" + currentId, false)) {
                        result.add(off);
                    }
                }
            }
        }
        // then add the offers tagged with the current id itself, skipping ones already found
        for (EventOfferVO off : EventBus.getGame().gameData.eventOfferList) {
            if (off.getTags().contains(offerPropName, false)) {
                if (off.getTags().contains(currentId, false)) {
                    if (!result.contains(off, false)) {
                        result.add(off);
                    }
                }
            }
        }
        return result;
    }


    private void showOfferById(String offer) {
        showEventOffer(offer);
    }

    /**
     * Returns the entry after the given id, wrapping from the last to the first, or the first
     * entry if the id is not listed. With the remote flag off it stays null.
     */
    private EventOfferVO findNextOffer(String offer) {
        EventOfferVO nextOffer = null;
        if (RemoteConfigConst.getConstBooleanValue("shop_special_event_offer")) {

            String groupPropName = RemoteConfigConst.getConstStringValue("shop_special_event_offer_name");
            Array<EventOfferVO> offers = findOffers(groupPropName, EventBus.getGame().segmentation.getSegmentName());
            for (int i = 0; i < offers.size; i++) {
                if (offers.get(i).id.equals(offer)) {
                    //loop through until you find the current id

                    if (i >= (offers.size - 1))
                    {
                        nextOffer = offers.get(0);
                    } else
                    {
                        nextOffer = offers.get(i + 1);
                    }

                    break;
                }
            }

            if (nextOffer == null) {
                nextOffer = offers.get(0);
            }
        }

        // If the candidate is already active, the search moves on from it. Example: list A, B, C,
        // current A, with B active, gives C.
        if (EventBus.getGame().userData.getEventOffers().contains(nextOffer, false)) {
            return findNextOffer(nextOffer.id);
        }

        return nextOffer;
    }

    @Override
    public String[] getEvents() {
        return new String[]{"SCHEDULER_REPORT_REQUEST"};

    }

    /**
     * Only timer names that match a configured event offer id start the close-and-chain path.
     */
    @Override
    public void onFire(String timer) {
        for (String event : EventBus.getGame().gameData.eventOffers.keySet()) {
            if (timer.equals(event)) {
                startOffer(event);
            }
        }

    }

    @Override
    public void onEvent(String e, Object data) {
        // Binds this handler to every configured offer timer, so timers restored by the scheduler
        // reach onFire.
        if (e.equals("SCHEDULER_REPORT_REQUEST")) {
            for (String event : EventBus.getGame().gameData.eventOffers.keySet()) {
                EventBus.getGame().userData.getScheduler().setCallback(event, this);
            }
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    /** Same as cancelOffer: the bought offer is marked purchased and its countdown stops. */
    public void activate(EventOfferVO offer) {
        cancelOffer(offer);
    }
}
