/*
 * A timed bot action at the jewellery building that works for 5 seconds with the craft animation
 * and stands at a fixed offset.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;

public class JewelleryBot extends TimedBotAction {


    public JewelleryBot(BotActionData data) {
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
        // The offset is set each time travel starts, after the superclass has run its own start.
        targetOffset.set(110, 112);
    }

    @Override
    public String getBuildingBlueprint() {
        return "jewellery_building";
    }

    @Override
    public String getAnimationName() {
        return "abil-craft";
    }
}
