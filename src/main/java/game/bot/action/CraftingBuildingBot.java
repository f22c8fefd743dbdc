/*
 * A timed bot action at the crafting building that works for 5 seconds with the craft animation.
 * Each trip it picks one of two standing spots.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;

public class CraftingBuildingBot extends TimedBotAction {


    public CraftingBuildingBot(BotActionData data) {
        super(data);
        workDuration = 5f;
    }

    @Override
    public Vector2 getOffset() {
        return targetOffset;
    }

    @Override
    protected void onTravelStart() {
        super.onTravelStart();
        // The offset is chosen once per trip, so getOffset returns the same spot until travel
        // starts again: x is -52 or 58, and y is 112.
        targetOffset.set(-52, 112);
        int adjustment = MathUtils.random(0, 1);
        targetOffset.x += adjustment * 110;
    }

    @Override
    public String getBuildingBlueprint() {
        return "crafting_building";
    }

    @Override
    public String getAnimationName() {
        return "abil-craft";
    }
}
