/*
 * Defines the base type for bot behaviours and the factory that creates them. create looks up the
 * BotActionData for an action string in gameData.botActionMap and maps the string to a concrete
 * subclass. It returns null when the data is missing or the string is not recognised. After
 * creation, start or init binds the action to the BotSystem and the bot entity, caching that
 * entity's BuilderBotComponent. The subclasses then drive the bot through update and begin, while
 * the remaining hooks do nothing by default.
 */
package game.bot.action;

import com.gartevik.demolisher.data.vo.botactions.BotActionData;

import app.core.EventBus;
import app.tutorial.BotSystem;
import app.game.core.components.BuilderBotComponent;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.badlogic.ashley.core.Entity;

public abstract class BotAction {

    /**
     * These three fields are unset until init runs, so update and begin in subclasses must not be
     * called before start or init.
     */
    protected BotSystem world;
    protected BuilderBotComponent buildingScript;
    protected Entity stage;

    protected float timer;
    protected BotActionData data;

    public BotAction (BotActionData botActionData) {
        this.data = botActionData;
    }

    public void start (BotSystem o, Entity s) {
        // start always treats the action as free. TimedBotAction passes that flag on to
        // addMultiplier.
        init(o, s, true);
    }

    public String getActionName () {
        return data.getActionString();
    }

    public int getDuration () {
        return data.getDuration();
    }

    public void init (BotSystem o, Entity s, boolean isFree) {
        this.world = o;
        // The component is looked up from the system's mapper for this entity. Subclasses use it
        // for the animation state, the movement target and the frame.
        buildingScript = o.botComponents.get(s);
        stage = s;
    }


    public static BotAction create (String action) {
        BotActionData botActionData = EventBus.getGame().gameData.botActionMap.get(action);
        if (botActionData != null) {
            // The data lookup is done before the name is checked. An action name that is matched
            // here but has no entry in botActionMap therefore still returns null.
            if (action.equals("claim")) {
                return new BotClaimAction(botActionData);
            }
            if (action.equals("build")) {
                return new BotBuildAction(botActionData);
            }

            if (action.equals("boost_smelting")) {
                return new SmeltingBot(botActionData);
            }
            if (action.equals("boost_crafting")) {
                return new CraftingBuildingBot(botActionData);
            }

            if (action.equals("boost_jewel")) {
                return new JewelleryBot(botActionData);
            }

            if (action.equals("boost_chemistry")) {
                return new BotChemistryBoostAction(botActionData);
            }

            if (action.equals("boost_gardening")) {
                return new GreenhouseBot(botActionData);
            }

            if (action.equals("boost_mining")) {
                return new MiningStationBot(botActionData);
            }
            if (action.equals("claim-water")) {
                // The two claim actions share one class and differ only by the building blueprint
                // string passed to BotClaimBuildingAction.
                return new BotClaimBuildingAction(botActionData, "water_collector_building");
            }
            if (action.equals("claim-oil")) {
                return new BotClaimBuildingAction(botActionData, "oil-building");
            }
            if (action.equals("collect-resource")) {
                return new CollectBot(botActionData);
            }
        }
        return null;
    }

    public abstract void update (float dt);

    public void onBuildingChanged (AbstractBuildingScript buildingScript1) {

    }

    public abstract void begin (Entity script);

    public void onEnter() {

    }

    public void onEnd () {

    }

    public boolean isBlocking() {
        // The default is non-blocking; BotBuildAction overrides this to return true.
        return false;
    }

    public void onStop () {

    }

    public void onDispose () {

    }

}
