/*
 * A timed bot action at the smelting building. Each trip picks a random side, and the side sets
 * both where the bot stands and the sign of its effect multiplier.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import com.gartevik.demolisher.logic.building.scripts.SmeltingBuildingScript;

public class SmeltingBot extends TimedBotAction {


    /**
     * Starts at 1 and keeps its last value when no building is set at travel start.
     */
    private float direction = 1;

    public SmeltingBot(BotActionData data) {
        super(data);
    }

    @Override
    public Vector2 getOffset() {
        return targetOffset;
    }

    @Override
    protected void onStartWorking() {
        // The multiplier is the direction chosen on the latest trip, so it is 1 or -1.
        effectMultiplier = direction;
    }

    @Override
    protected void onTravelStart() {
        super.onTravelStart();
        if (currentBuilding != null) {
            SmeltingBuildingScript script = (SmeltingBuildingScript) currentBuilding;

            // num takes 11 values, 0 to 10. Six of them (0 to 5) pick direction 1 with x -30 or
            // 150, and the other five pick -1 with x -120 or 60. y is always 85.
            int num = MathUtils.random(0, 10);
            int adjustment = MathUtils.random(0, 1);

            if (num <= 5) {
                direction = 1;
                targetOffset.set(-30 + adjustment * 180, 85);
            } else {
                direction = -1;
                targetOffset.set(-120 + adjustment * 180, 85);
            }
        }
    }

    @Override
    public String getBuildingBlueprint() {
        return "smelting_building";
    }

    @Override
    public String getAnimationName() {
        return "abil-smelt";
    }
}
