/*
 * Drives a bot that mines one resource in a loop: pick a random spot near the resource's depth,
 * travel there, work for two seconds, grant one unit and pick again. begin starts the working
 * phase and update runs the idle and working phases. It also keeps two timestamps in prefs under
 * the building's uid, and onStop grants a lump sum from them at 0.05 per second. onDispose opens a
 * dialog for choosing the next resource.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;

import app.core.EventBus;
import app.tutorial.BotSystem;
import app.util.DebugLog;
import app.util.ViewportHelper;
import com.badlogic.ashley.core.Entity;

public class CollectBot extends BotAction {
    String resourceId;
    private Vector2 target;
    CollectState state;
    float baseY;
    /**
     * Resources granted per second in onStop's lump sum: 100 seconds gives 5.
     */
    private float collectRate = 0.05f;

    public CollectBot(BotActionData data) {
        super(data);
    }

    private void grantResource() {
        EventBus.getGame().player.addResource(resourceId, 1);
        EventBus.getGame().prefs.flush();
    }


    @Override
    public void onEnter() {
        state = CollectState.COLLECT_IDLE;
        // The resource id comes from prefs and is then used to look up the zone depth. baseY is
        // that zone times 12 * 9 * 80, made negative.
        resourceId = EventBus.getGame().prefs.getString(buildingScript.uid + "_resource");
        baseY = -EventBus.getGame().gameData.getResourceZone(resourceId) * 12 * 9 * 80.0F;

        // onStop runs on entry so that time saved earlier is granted before the bot starts
        // working.
        onStop();
    }

    @Override
    public void onStop() {
        // grant what was collected while the game was not running
        long awayTimeSeconds = TimeUtils.millis() / 1000;

        // The stored values are read before saveTimes overwrites them.
        long activeTimeSeconds = getActiveTime() / 1000;
        float remainingTimeSeconds = getRemainingTime();

        // Seconds are measured from the stored active time and capped by the stored remaining
        // time. With 30 seconds since it and 100 remaining, the result is min(active+30,
        // active+100) - active, which is 30, and 0.05 * 30 gives 1 resource. With nothing stored,
        // active is now and remaining is 0, which gives 0.
        float remainingAwayTime = Math.min(awayTimeSeconds, activeTimeSeconds + remainingTimeSeconds);
        remainingAwayTime -= activeTimeSeconds;
        saveTimes();

        // The result is also capped by the action's configured duration.
        if (remainingAwayTime > data.getDuration()) {
            remainingAwayTime = data.getDuration();
        }

        int resourcesCollected = (int) (collectRate * remainingAwayTime);
        DebugLog.log("Offline collect bot: ", resourcesCollected);

        EventBus.getGame().player.addResource(resourceId, resourcesCollected);

        EventBus.getGame().prefs.flush();
    }

    @Override
    public void onDispose() {
        super.onDispose();
        EventBus.getGame().dialogs.chooseResourceDialog.showResources(new ResourceCollectListener(this));
    }

    public long getActiveTime() {
        String activeTime = EventBus.getGame().prefs.getString(buildingScript.uid + "_time_active");
        // With nothing stored, TimeUtils.millis() is returned instead; a stored value that is not a number
        // makes parseLong throw NumberFormatException.
        if (activeTime == null) return TimeUtils.millis();
        long time = Long.parseLong(activeTime);
        return time;
    }

    public float getRemainingTime() {
        String activeTime = EventBus.getGame().prefs.getString(buildingScript.uid + "_time_remaining");
        if (activeTime == null) return 0;
        float time = Float.parseFloat(activeTime);
        return time;
    }

    public void saveTimes() {
        long time = TimeUtils.millis();
        // Remaining time comes from the player's timer for the building's key, so a later onStop
        // can cap its lump sum by it.
        float remaining = EventBus.getGame().player.getTimers().getRemaining(buildingScript.timerKey);

        EventBus.getGame().prefs.putString(buildingScript.uid + "_time_active", time + "");
        EventBus.getGame().prefs.putString(buildingScript.uid + "_time_remaining", remaining + "");
    }


    @Override
    public void start(BotSystem sys, Entity entity) {
        super.start(sys, entity);
    }

    @Override
    public void init(BotSystem sys, Entity entity, boolean fresh) {
        super.init(sys, entity, fresh);
    }

    /**
     * The mining animation loops while timer counts down 2 seconds in update.
     */
    @Override
    public void begin(Entity entity) {
        buildingScript.animationState.setAnimation(0, "abil-mining-floor", true);
        state = CollectState.COLLECT_WORKING;
        timer = 2f;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public void update(float delta) {
        if (state == CollectState.COLLECT_IDLE) {
            // x is 180 plus or minus a scaled 50. y falls between a scaled 75 and a scaled 105
            // below baseY, because MathUtils.random accepts the bounds in either order.
            float x = MathUtils.random(-ViewportHelper.scaleWidth(50.0f), ViewportHelper.scaleWidth(50.0f)) + 180;
            float y = baseY + MathUtils.random(-ViewportHelper.scaleWidth(75.0f), -ViewportHelper.scaleWidth(105.0f));
            target = new Vector2(x, y);
            buildingScript.targetPos.set(target);
            state = CollectState.COLLECT_TRAVELING;


            // The bot stays in TRAVELING here, since update only acts in IDLE and WORKING.
            world.moveBotTo(stage, buildingScript.targetPos);
        } else if (state == CollectState.COLLECT_WORKING) {
            timer -= delta;
            // Each cycle grants one unit, flushes prefs and saves the times, so an interrupted run
            // does not count this time again.
            if (timer < 0) {
                timer = 2f;
                state = CollectState.COLLECT_IDLE;
                buildingScript.animationState.setAnimation(0, "idle", true);
                grantResource();
                saveTimes();
            }
        }
    }

    public enum CollectState {
        COLLECT_IDLE,
        COLLECT_TRAVELING,
        COLLECT_WORKING,
    }
}
