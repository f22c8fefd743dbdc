/*
 * Drives a bot that plays the build animation and, while its component is active, hops to a new
 * random spot near the construction site every three seconds.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;

import com.badlogic.ashley.core.Entity;

public class BotBuildAction extends BotAction {


    public BotBuildAction (BotActionData botActionData) {
        super(botActionData);
    }

    @Override
    public void begin (Entity script) {
        // Both branches set the build animation. Only the first call, when the component is not
        // yet active, also starts the three-second timer and marks the component active.
        if (buildingScript.active) {
            buildingScript.animationState.setAnimation(0, "abil-build", true);
        } else {
            buildingScript.animationState.setAnimation(0, "abil-build", true);
            timer = 3f;
            buildingScript.active = true;
        }
    }

    @Override
    public void update (float dt) {
        if (buildingScript.active) {
            timer -= dt;
            if (timer <= 0) {
                // The timer is reset before the move, so the bot keeps repositioning every three
                // seconds for as long as the component stays active.
                timer = 3f;
                buildingScript.animationState.setAnimation(0, "idle", true);

                Vector2 p = world.getSpawnPosition(buildingScript.constructionScript);
                // MathUtils.random with integer arguments is inclusive, so x shifts by -160 to 160
                // and y rises by 0 to 100 from the spawn position.
                p.x += MathUtils.random(-160, 160);
                p.y += MathUtils.random(100);

                world.moveBotTo(stage, p);
            }
        }
    }

    @Override
    public boolean isBlocking () {
        return true;
    }
}
