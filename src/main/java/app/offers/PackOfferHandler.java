/*
 * Runs a single timed pack offer at a time. showPack starts an offer only when no pack is active.
 * On zone 9 it may substitute a one-time zone pack, and it skips special_pack when no special pack
 * can be built. When the offer's timer fires, applyPack clears the offer and stamps its cooldown.
 * It then either advances the offer's staircase or, if the pack was bought or has no staircase,
 * just resets the purchased flag. cancelPack fires the timer early with purchased set.
 */
package app.offers;

import com.gartevik.demolisher.data.vo.OfferVO;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.timer.TimerCallback;

public class PackOfferHandler implements TimerCallback, EventListener {
    /**
     * True when showPack swapped in a zone pack; applyPack resets that pack only in this case.
     */
    private boolean forcedPack;
    private boolean purchased;

    public PackOfferHandler() {
        EventBus.addListener(this);
    }

    @Override
    public void onFire(String timer) {
        for (String event : EventBus.getGame().gameData.offers.keySet()) {
            if (timer.equals(event)) {
                applyPack(event);
            }
        }
    }

    public void showPack(String pack) {
        if (EventBus.getGame().userData.getActivePack() == null) {
            forcedPack = false;
            EventBus.getGame().userData.resetPack("terraforming_pack");
            // Terraforming takes priority once the beam movie flag is set; each zone pack is
            // marked seen before the cooldown check, so it is forced at most once.
            if (EventBus.getGame().userData.getCurrentZone() == 9 && EventBus.getGame().userData.isFlagSet("beamMovieDone") && !EventBus.getGame().userData.isZonePackSeen("terraforming_pack")) {
                EventBus.getGame().userData.addZonePackSeen("terraforming_pack");
                forcedPack = true;
                pack = "terraforming_pack";
            } else if (EventBus.getGame().userData.getCurrentZone() == 9 && !EventBus.getGame().userData.isZonePackSeen("zone10_pack")) {
                EventBus.getGame().userData.addZonePackSeen("zone10_pack");
                forcedPack = true;
                pack = "zone10_pack";
            } else if (pack.equals("special_pack")) {
                // A null special pack aborts without starting any offer or saving.
                if (EventBus.getGame().specialPackManager.getSpecialPack() == null) {
                    return;
                }
            }
            // A pack on cooldown is silently not started, even after a forced substitution.
            if (!EventBus.getGame().userData.isOfferOnCooldown(pack)) {
                EventBus.getGame().userData.startOffer(pack);
                OfferVO offerVO = EventBus.getGame().gameData.offers.get(pack);
                EventBus.getGame().userData.getScheduler().schedule(offerVO.id, offerVO.duration, this);
                EventBus.getGame().saver.updateState();
                EventBus.getGame().saver.save();
            }
        }
    }

    /**
     * Setting purchased before firing the timer makes applyPack skip the staircase step for a
     * bought pack.
     */
    public void cancelPack() {
        OfferVO pack = EventBus.getGame().userData.getActivePack();
        if (EventBus.getGame().userData.getActivePack() != null) {
            purchased = true;
            EventBus.getGame().userData.getScheduler().fireTimer(pack.id);
        }
    }

    @Override
    public void onEvent(String e, Object data) {
        if (e.equals("SCHEDULER_REPORT_REQUEST")) {
            for (String event : EventBus.getGame().gameData.offers.keySet()) {
                EventBus.getGame().userData.getScheduler().setCallback(event, this);
            }
        }
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    @Override
    public String[] getEvents() {
        return new String[]{"SCHEDULER_REPORT_REQUEST"};
    }

    /**
     * Called only through onFire for ids found in the offers map.
     */
    private void applyPack(String pack) {
        if (pack.equals("special_pack")) {
            EventBus.getGame().userData.clearSavedSpecialOffer();
        } else if ((pack.equals("zone10_pack") || pack.equals("zone11_pack") || pack.equals("terraforming_pack")) && forcedPack) {
            EventBus.getGame().userData.resetPack(pack);
        }
        EventBus.getGame().userData.clearCurrentOffer();
        EventBus.getGame().userData.setOfferCooldownStart(pack, System.currentTimeMillis());
        OfferVO offerVO = EventBus.getGame().gameData.offers.get(pack);
        // An unbought pack with staircase enabled advances its staircase. A bought pack, or one
        // without a staircase, only clears the flag for the next offer.
        if (purchased || !offerVO.staircaseEnabled) {
            this.purchased = false;
        } else {
            EventBus.getGame().userData.incrementOfferStaircase(offerVO);
        }
        EventBus.getGame().saver.updateState();
        EventBus.getGame().saver.save();
    }
}
