/*
 * Christmas event whose drop percent and step are read from remote config when it is built. The
 * mine drop chance shrinks as the mining station level rises. isUnlocked stays false until
 * checkUnlock runs; SpecialEventManager calls it on PLAYER_DATA_READY.
 */
package app.social;

import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import app.core.EventBus;

public class ChristmasEvent extends SpecialEvent {
    private int dropPercent;
    private boolean unlocked;

    @Override
    public int getSegmentCount() {
        return 1;
    }

    public ChristmasEvent() {
        setDropPercent(RemoteConfigConst.getConstIntValue("special_event_christmas_item_drop_percent"));
        setStep(RemoteConfigConst.getConstIntValue("special_event_christmas_step"));
    }

    public void setDropPercent(int i) {
        dropPercent = i;
    }

    @Override
    public String getName() {
        return "christmas";
    }

    public float getMineDropChance() {
        int buildingLevel = EventBus.getGame().playerData.getBuildingLevel("mining_station");
        if (buildingLevel < 4) {
            return (float) getDropAmount();
        }
        // From level 4 the drop shrinks by dropPercent/21 per level, floored at 1.5. For example,
        // percent 42 at step 0 and level 10 gives 42 - 20 = 22. Percent 42 at step 1 gives 4 - 2*4
        // = -4 at level 4, so the result is 1.5.
        float dropAmount = ((float) getDropAmount()) - ((dropPercent / 21.0f) * ((float) buildingLevel));
        if (!(dropAmount < 1.5f)) {
            return dropAmount;
        }
        return 1.5f;
    }

    public int getDropAmount() {
        if (getStep() == 1) {
            int i = dropPercent;
            // At step 1 the percent is divided by ten and floored at 1, so 25 gives 2 and 7 gives
            // 1.
            if (i / 10 < 1) {
                return 1;
            }
            return i / 10;
        }
        return dropPercent;
    }

    @Override
    public int getBonusCount() {
        return 2;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public int getCooldown() {
        return 12;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void checkUnlock() {
        // Unlocked only once the player's mine has reached segment 12.
        unlocked = EventBus.getGame().playerData.getMineData().currentSegment >= 12;
    }
}
