package game.bot.action;

import com.badlogic.gdx.math.C;
import com.badlogic.gdx.math.u;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;

import d.b.a.a.f_2;

public class BotBuildAction extends BotAction {


    public BotBuildAction (BotActionData botActionData) {
        super(botActionData);
    }

    @Override
    public void begin (f_2 script) {
        // The build animation starts in both cases; only the first call sets the timer and marks
        // the bot active.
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
            // Every 3 seconds the bot goes idle and moves to a new point near the build target.
            if (timer <= 0) {
                timer = 3f;
                buildingScript.animationState.setAnimation(0, "idle", true);

                C p = world.getSpawnPosition(buildingScript.buildTarget);
                p.d += u.b(-160, 160);
                p.e += u.c(100);

                world.moveBotTo(stage, p);
            }
        }
    }

    @Override
    public boolean isBlocking () {
        return true;
    }
}
