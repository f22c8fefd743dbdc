/*
 * Drives a bot that repeatedly collects materials from the mining station with the highest total
 * progress. update cycles the bot through IDLE (pick a station and travel to it), TRAVELING
 * (waiting), and WORKING (a two-second countdown followed by claimMaterials and a view refresh).
 * The switch from TRAVELING to WORKING happens only in begin. init records the auto-claim start
 * time in userData every time it runs.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import com.gartevik.demolisher.logic.building.scripts.MiningBuildingScript;

import app.core.EventBus;
import app.world.segment.BuildingManager;
import app.tutorial.BotSystem;
import com.badlogic.ashley.core.Entity;

public class BotClaimAction extends BotAction {

    public ClaimState state;

    public MiningBuildingScript claimedScript;

    public BotClaimAction (BotActionData botActionData) {
        super(botActionData);
    }


    /**
     * The station with the largest getTotalProgress wins, and on a tie the first one seen is kept.
     * The result is null only when no mining stations exist.
     */
    private MiningBuildingScript findBestMiningStation () {
        int level = 0;
        MiningBuildingScript toReturn = null;
        // The casts through the raw Array type reinterpret the list as MiningBuildingScript
        // elements, so a different script type stored under "mining_station" would fail with a
        // ClassCastException in the loop.
        Array<MiningBuildingScript> buildingScripts = (Array<MiningBuildingScript>) (Array) world.getEngine().getSystem(BuildingManager.class).getBuildingScripts("mining_station");
        for (MiningBuildingScript script : buildingScripts) {
            int lvl = script.getTotalProgress();
            if (level < lvl || toReturn == null) {
                level = lvl;
                toReturn = script;
            }
        }
        return toReturn;
    }

    @Override
    public void start (BotSystem o, Entity s) {
        init(o, s, true);
    }

    @Override
    public void init (BotSystem o, Entity s, boolean isFree) {
        super.init(o, s, isFree);
        state = ClaimState.CLAIM_IDLE;
        EventBus.getGame().userData.setBotAutoClaimStartTime(TimeUtils.millis());
    }

    @Override
    public void begin (Entity script) {
        // The claim animation starts only when the bot arrives from TRAVELING. A repeated begin
        // call while WORKING just restarts the two-second timer.
        if (state == ClaimState.CLAIM_TRAVELING) {
            buildingScript.animationState.setAnimation(0, "abil-claim", true);
        }
        state = ClaimState.CLAIM_WORKING;
        timer = 2f;
    }


    @Override
    public void update (float dt) {
        if (state == ClaimState.CLAIM_IDLE) {
            // The best station is searched for again each time the bot is idle, so after every
            // claim the bot may switch to a station that has progressed further.
            MiningBuildingScript cS = findBestMiningStation();
            if (cS == null) {
                return;
            }

            Vector2 p = world.getSpawnPosition(cS);
            // Only x is randomised, by -160 to 160 around the station's spawn point.
            p.x += MathUtils.random(-160, 160);

            buildingScript.target.set(p);

            claimedScript = cS;
            state = ClaimState.CLAIM_TRAVELING;
            world.moveBotTo(stage, buildingScript.target);
        } else if (state == ClaimState.CLAIM_WORKING) {
            timer -= dt;
            // The timer must drop strictly below zero, so a bot whose timer lands exactly on 0
            // waits one more frame before claiming.
            if (timer < 0) {
                if (claimedScript == null) {
                    state = ClaimState.CLAIM_IDLE;
                    // can't find something to claim
                    return;
                }
                claimedScript.claimMaterials();
                claimedScript.getBuildingView().refresh();

                timer = 2f;
                state = ClaimState.CLAIM_IDLE;
                buildingScript.animationState.setAnimation(0, "idle", true);
            }
        }
    }

    public enum ClaimState {
        CLAIM_IDLE,
        CLAIM_TRAVELING,
        CLAIM_WORKING

    }
}
