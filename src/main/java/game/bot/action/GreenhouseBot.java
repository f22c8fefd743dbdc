/*
 * A timed bot action at the greenhouse. It stands at a fixed spot and resets its effect multiplier
 * to 1 whenever it starts working.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;

public class GreenhouseBot extends TimedBotAction {


    public GreenhouseBot(BotActionData data) {
        super(data);
    }

    @Override
    public Vector2 getOffset() {
        // The offset is rewritten on every call, so any change made elsewhere to targetOffset does
        // not last.
        targetOffset.set(-40, 117);
        return targetOffset;
    }

    @Override
    protected void onStartWorking() {
        super.onStartWorking();
        effectMultiplier = 1f;
    }

    @Override
    public String getBuildingBlueprint() {
        return "green_house_building";
    }

    @Override
    public String getAnimationName() {
        return "abil-greenhouse";
    }
}
