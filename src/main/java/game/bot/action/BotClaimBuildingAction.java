/*
 * Drives a bot that repeatedly claims one building type, such as the water collector or oil
 * building passed in by BotAction.create. It uses the same IDLE, TRAVELING, WORKING cycle as the
 * mining claim bot. Buildings are found by blueprint, and only scripts that implement
 * ScriptCallback are claimable: the one with the highest getIndex is chosen, and claiming calls
 * notifyDone on it. init stores the claim start time and then commits and saves the data store, so
 * the start time is written out when the action begins.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;

import app.core.EventBus;
import app.world.segment.BuildingManager;
import app.world.segment.ScriptCallback;
import app.tutorial.BotSystem;
import app.util.DebugLog;
import com.badlogic.ashley.core.Entity;

public class BotClaimBuildingAction extends BotAction {

    public ClaimState state;

    public AbstractBuildingScript claimedScript;
    private String buildingType;


    public BotClaimBuildingAction (BotActionData botActionData, String buildingType) {
        super(botActionData);
        this.buildingType = buildingType;
    }


    /**
     * When no building was chosen earlier, a lookup is tried here. If that also finds nothing, the
     * call does nothing. A script that does not implement ScriptCallback is logged and skipped.
     */
    private void claimScript () {
        try {
            if (claimedScript == null) {
                claimedScript = findBestBuilding();
            }
            if (claimedScript == null) return;
            ((ScriptCallback) claimedScript).notifyDone();
        } catch (ClassCastException e) {
            DebugLog.log("Building script is not claimable, instance of " + claimedScript.getClass());
            e.printStackTrace();
        }
    }

    /**
     * Scripts are compared by getIndex, with the first one seen kept on a tie. Scripts that do not
     * implement ScriptCallback are logged and never returned. The result is null when no script
     * qualifies.
     */
    private AbstractBuildingScript findBestBuilding () {
        int level = 0;
        AbstractBuildingScript toReturn = null;
        Array<AbstractBuildingScript> buildingScripts = world.getEngine().getSystem(BuildingManager.class).getBuildingsByBlueprint(buildingType);
        for (AbstractBuildingScript script : buildingScripts) {
            try {
                int lvl = ((ScriptCallback) script).getIndex();
                if (level < lvl || toReturn == null) {
                    level = lvl;
                    toReturn = script;
                }
            } catch (ClassCastException e) {
                DebugLog.log("Building script is not claimable, instance of " + script.getClass());
                e.printStackTrace();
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
        EventBus.getGame().userData.setBotClaimWithTimerStartTime(TimeUtils.millis());
        // The commit comes before the save, so the start time set just above is part of what gets
        // saved.
        EventBus.getGame().dataStore.commit();
        EventBus.getGame().dataStore.save();
    }

    @Override
    public void begin (Entity script) {
        // As in BotClaimAction, the claim animation starts only when the bot arrives from
        // TRAVELING, and every begin call restarts the two-second countdown.
        if (state == ClaimState.CLAIM_TRAVELING) {
            buildingScript.animationState.setAnimation(0, "abil-claim", true);
        }
        state = ClaimState.CLAIM_WORKING;
        timer = 2f;
    }


    @Override
    public void update (float dt) {
        if (state == ClaimState.CLAIM_IDLE) {
            AbstractBuildingScript cS = findBestBuilding();

            if (cS == null) {
                return;
            }

            Vector2 p = world.getSpawnPosition(cS);
            p.x += MathUtils.random(-160, 160);

            buildingScript.target.set(p);

            // The chosen building is stored before the bot travels, so claimScript in the WORKING
            // branch acts on this same building.
            claimedScript = cS;
            state = ClaimState.CLAIM_TRAVELING;
            world.moveBotTo(stage, buildingScript.target);
        } else if (state == ClaimState.CLAIM_WORKING) {
            timer -= dt;
            if (timer < 0) {
                // claimScript runs before the refresh so that the building view shows the result
                // of notifyDone.
                claimScript();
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
