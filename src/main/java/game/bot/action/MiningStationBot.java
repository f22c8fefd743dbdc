/*
 * A timed bot action at the mining station that uses the mining animation. The offset is rewritten
 * on every getOffset call, and update only defers to the superclass.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;

public class MiningStationBot extends TimedBotAction {

    public MiningStationBot(BotActionData data) {
        super(data);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
    }

    @Override
    public Vector2 getOffset() {
        targetOffset.set(-20, 90);
        return targetOffset;
    }


    @Override
    public String getBuildingBlueprint() {
        return "mining_station";
    }

    @Override
    public String getAnimationName() {
        return "abil-mining-floor";
    }
}
