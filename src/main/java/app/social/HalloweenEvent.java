/*
 * Halloween event that runs in a mine of its own (isSpecialMine), reading its drop percent and
 * step from remote config when built. Unlike ChristmasEvent, its step does not change the drop
 * amount.
 */
package app.social;

import com.gartevik.demolisher.data.vo.RemoteConfigConst;

import app.core.EventBus;

public class HalloweenEvent extends SpecialEvent {
    private int dropPercent;

    @Override
    public int getSegmentCount() {
        return 1;
    }

    public HalloweenEvent() {
        setDropPercent(RemoteConfigConst.getConstIntValue("special_event_halloween_item_drop_percent"));
        setStep(RemoteConfigConst.getConstIntValue("special_event_halloween_step"));
    }

    public void setDropPercent(int i) {
        dropPercent = i;
    }

    @Override
    public String getName() {
        return "halloween";
    }

    public float getMineDropChance() {
        int buildingLevel = EventBus.getGame().playerData.getBuildingLevel("mining_station");
        if (buildingLevel < 4) {
            return (float) dropPercent;
        }
        int i = this.dropPercent;
        // Shrinks by dropPercent/21 per level, floored at 1.5. With 42, level 10 gives 42 - 20 =
        // 22, and level 21 gives 0, so the result is 1.5.
        float f = ((float) i) - ((i / 21.0f) * ((float) buildingLevel));
        if (!(f < 1.5f)) {
            return f;
        }
        return 1.5f;
    }

    public int getDropAmount() {
        return this.dropPercent;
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
        return 8;
    }

    @Override
    public boolean isSpecialMine() {
        return true;
    }
}
