/*
 * Provides the shared loop for boost bots that wander between buildings of one blueprint. init
 * applies a 1.2 multiplier to every such building under a per-bot boost id, and onEnd removes it.
 * update moves through three states: IDLE picks a random building and sends the bot to its spawn
 * point plus the subclass offset, TRAVELING waits, and WORKING counts down workDuration before
 * returning to IDLE. begin is what moves the bot from TRAVELING to WORKING. Subclasses supply the
 * blueprint, the offset and the animation, and may set the offset in onTravelStart, which runs
 * before the offset is read.
 */
package game.bot.action;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.botactions.BotActionData;

import app.core.EventBus;
import app.world.segment.BuildingManager;
import app.tutorial.BotSystem;
import com.badlogic.ashley.core.Entity;

import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;

public abstract class TimedBotAction extends BotAction {

    public State state;

    public AbstractBuildingScript currentBuilding;
    private AbstractBuildingScript previousBuilding;

    /**
     * Subclasses such as BotChemistryBoostAction write this vector in onTravelStart and return it
     * from getOffset.
     */
    protected Vector2 targetOffset = new Vector2();

    protected float effectMultiplier = 1f;
    /**
     * The countdown length for one work period, ten seconds unless a subclass constructor changes
     * it.
     */
    protected float workDuration = 10f;

    public TimedBotAction (BotActionData actionData) {
        super(actionData);
    }

    private AbstractBuildingScript findIdleBuilding () {
        Array<AbstractBuildingScript> buildings = getBuildings();

        if (buildings.size == 0) {
            return null;
        }

        // Any building of the blueprint can be picked, each with equal chance, and the same one
        // may come up twice in a row. The result is null when there are none.
        return buildings.get(MathUtils.random(0, buildings.size-1));
    }

    @Override
    public void init (BotSystem o, Entity s, boolean isFree) {
        super.init(o, s, isFree);
        state = State.IDLE;
        Array<AbstractBuildingScript> b = getBuildings();
        if (b != null) {
            for (AbstractBuildingScript script : b) {
                // The boost id is shared with onEnd, so removeMultiplier there targets the entry
                // added here.
                script.addMultiplier(getBoostId(), 1.2f, isFree);
            }
        }

    }

    @Override
    public void onEnd () {
        super.onEnd();
        Array<AbstractBuildingScript> b = getBuildings();
        if (b != null) {
            for (AbstractBuildingScript script : b) {
                script.removeMultiplier(getBoostId());
            }
        }
    }

    public String getBoostId () {
        // The id includes the bot component's frame, so two bots boosting the same building
        // register separate entries.
        return "drone_boost_" + buildingScript.frame;
    }


    public Array<AbstractBuildingScript> getBuildings () {
        return EventBus.getGame()
                .engine
                .getSystem(BuildingManager.class).getBuildingsByBlueprint(getBuildingBlueprint());
    }

    @Override
    public void begin (Entity script) {
        if (state == State.TRAVELING) {
            buildingScript.animationState.setAnimation(0, getAnimationName(), true);
        }
        state = State.WORKING;
        // The countdown starts from workDuration. The entity passed in has its transform's scaleX
        // set to effectMultiplier.
        timer = workDuration;

        onStartWorking();
        world.transformComponents.get(script).block.scaleX = effectMultiplier;
    }

    protected void onStartWorking () {

    }


    @Override
    public void update (float dt) {
        if (state == State.IDLE) {
            AbstractBuildingScript b = findIdleBuilding();
            if (b == null) {
                return;
            }
            previousBuilding = currentBuilding;
            currentBuilding = b;

            Vector2 p = world.getSpawnPosition(b);

            // The hook must run before getOffset is read on the next lines, so that an offset
            // chosen in the hook applies to this trip.
            onTravelStart();


            p.x += getOffset().x;
            p.y += getOffset().y;

            buildingScript.target.set(p);

            state = State.TRAVELING;
            world.moveBotTo(stage, buildingScript.target);
        } else if (state == State.WORKING) {
            timer -= dt;
            if (timer < 0) {
                // After the work period the bot returns to IDLE, and the next update picks a
                // building at random again.
                timer = workDuration;

                state = State.IDLE;
                buildingScript.animationState.setAnimation(0, "idle", true);
            }
        }
    }

    @Override
    public void onBuildingChanged (AbstractBuildingScript script) {
        super.onBuildingChanged(script);

        if (currentBuilding != null) {
            // Only a change to the building the bot is heading to or working at matters. The
            // target is recomputed from that building's spawn point, the bot is set back to
            // TRAVELING with the idle animation, and it has to go through begin again to resume
            // work.
            if (script == currentBuilding) {
                // Fixing current position
                Vector2 p = world.getSpawnPosition(currentBuilding);

                onTravelStart();

                p.x += getOffset().x;
                p.y += getOffset().y;
                buildingScript.target.set(p);

                state = State.TRAVELING;
                buildingScript.animationState.setAnimation(0, "idle", true);
                world.moveBotTo(stage, buildingScript.target);
            }
        }
    }

    protected void onTravelStart() {

    }

    public abstract String getBuildingBlueprint ();

    public abstract Vector2 getOffset ();

    public abstract String getAnimationName ();

    public enum State {
        IDLE,
        TRAVELING,
        WORKING
    }
}
