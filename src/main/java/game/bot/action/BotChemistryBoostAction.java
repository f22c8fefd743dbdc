/*
 * Drives a timed boost bot for the "chemistry_building" blueprint with a five-second work period.
 * Each time it starts travelling, it picks one of several fixed standing offsets chosen by the
 * building's current level. The object registers itself with the EventBus when it is constructed,
 * so any BUILDING_UPGRADE_COMPLETE event re-rolls the offset. Movement and timing come from
 * TimedBotAction, which calls onTravelStart before reading getOffset.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.BuildingVO;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;

public class BotChemistryBoostAction extends TimedBotAction implements EventListener {

    public BotChemistryBoostAction (BotActionData actionData) {
        super(actionData);
        workDuration = 5f;

        // Registration happens for every instance created, whether or not start is ever called.
        EventBus.addListener(this);
    }


    private int getCurrentLevel () {
        // The level of the first user building whose blueprint matches is returned. The result is
        // 0 when none matches, which selects the same spots as level 1.
        Array<BuildingVO> buildings = EventBus.getGame().userData.getBuildings();
        int level = 0;
        for (BuildingVO v : buildings) {
            if (v.blueprint.equals(getBuildingBlueprint())) {
                level = v.currentLevel;
                break;
            }
        }
        return level;
    }


    @Override
    public void onEvent (String eventName, Object payload) {
        // The payload is not checked, so an upgrade of any building picks a new offset. The new
        // offset only affects where the bot goes the next time its target is computed.
        if (eventName.equals("BUILDING_UPGRADE_COMPLETE")) {
            onTravelStart();
        }
    }

    @Override
    public String[] getEvents () {
        return new String[]{"BUILDING_UPGRADE_COMPLETE"};
    }

    @Override
    public Vector2 getOffset () {
        return targetOffset;
    }

    @Override
    protected void onTravelStart () {
        // The parent hook is empty, but calling it keeps this subclass compatible with any shared
        // work added there.
        super.onTravelStart();
        int level = getCurrentLevel();
        switch (level) {
            // Levels 0 to 1 have two spots, level 2 has three and level 3 has four, each chosen
            // with equal chance. Any other level leaves the previous offset in targetOffset
            // unchanged.
            case 0:
            case 1:
                if (MathUtils.random(0, 1) == 0) {
                    targetOffset.set(83f, 85f);
                } else {
                    targetOffset.set(3f, 0);
                }
                break;
            case 2:
                switch (MathUtils.random(0, 2)) {
                    case 0:
                        targetOffset.set(-55f, 20f);
                        break;
                    case 1:
                        targetOffset.set(48f, 20f);
                        break;
                    case 2:
                        targetOffset.set(160f, 20f);
                }
                break;
            case 3:
                switch (MathUtils.random(0, 3)) {
                    case 0:
                        targetOffset.set(-67f, 13f);
                        break;
                    case 1:
                        targetOffset.set(9f, 13f);
                        break;
                    case 2:
                        targetOffset.set(85f, 13f);
                        break;
                    case 3:
                        targetOffset.set(160f, 13f);
                }
                break;

        }
    }

    @Override
    public GameMode[] getModes () {
        return new GameMode[0];
    }

    @Override
    public String getBuildingBlueprint () {
        return "chemistry_building";
    }

    @Override
    public String getAnimationName () {
        return "abil-craft";
    }
}
