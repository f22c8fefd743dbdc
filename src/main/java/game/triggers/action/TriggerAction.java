/*
 * Base type for the actions a trigger performs. It provides a factory that maps an XML element's
 * name to an action class, plus the abstract run hook getModes. Trigger calls create for its
 * action element, and ActionGroupAction and DialogAction call it for nested ones, so the same
 * element names work at any depth.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

public abstract class TriggerAction {
    /**
     * Compares the element name against each supported name in turn and returns the first match.
     * An unrecognized name yields null, which callers store as is.
     */
    public static TriggerAction create(XmlReader.Element actionNode) {
        // action builds a group, which calls create on each of its children, so groups can hold
        // groups.
        if(actionNode.getName().equals("action")) return new ActionGroupAction(actionNode);
        if(actionNode.getName().equals("dialog")) return new DialogAction(actionNode);
        if(actionNode.getName().equals("quest_group_unlock")) return new OpenDialogAction(actionNode);
        if(actionNode.getName().equals("earthquake")) return new EarthquakeAction(actionNode);
        if(actionNode.getName().equals("recipe_unlock")) return new AddItemAction(actionNode);
        if(actionNode.getName().equals("recipe_lock")) return new ActivateItemAction(actionNode);
        if(actionNode.getName().equals("feature_unlock")) return new UnlockFeatureAction(actionNode);
        if(actionNode.getName().equals("rooftop_set")) return new RooftopSetAction(actionNode);
        if(actionNode.getName().equals("rooftop_destroy")) return new ConditionalAction(actionNode);
        if(actionNode.getName().equals("rooftop_navigate")) return new DelayedStepAction(actionNode);
        if(actionNode.getName().equals("elevator_enable")) return new ElevatorEnableAction(actionNode);
        if(actionNode.getName().equals("story_action")) return new StoryAction(actionNode);
        if(actionNode.getName().equals("tut_action")) return new TutorialAction(actionNode);

        if(actionNode.getName().equals("enable_building_dialogs")) return new EnableBuildingDialogsAction(actionNode);
        if(actionNode.getName().equals("set_bulk_config")) return new SetBulkConfigAction(actionNode);
        if(actionNode.getName().equals("discover_tape")) return new DiscoverTapeAction(actionNode);
        if(actionNode.getName().equals("remove_items")) return new GrantItemAction(actionNode);
        if(actionNode.getName().equals("gain_resources_safely")) return new LootArrivalTask(actionNode);
        if(actionNode.getName().equals("delayed_notification")) return new DelayedNotificationAction(actionNode);
        if(actionNode.getName().equals("rate_interest_hook_action")) return new ToggleFlagAction(actionNode);
        if(actionNode.getName().equals("building_upgrade_notification")) return new BuildingUpgradeNotificationAction(actionNode);
        if(actionNode.getName().equals("beaconMessage")) return new BeaconMessageAction(actionNode);
        if(actionNode.getName().equals("complete_dummy_quest")) return new CompleteDummyQuestAction(actionNode);
        if(actionNode.getName().equals("unlock_special_asteroid")) return new UnlockSpecialAsteroidAction(actionNode);
        if(actionNode.getName().equals("ingame_action")) return new IngameAction(actionNode);
        return null;
    }

    /**
     * Performs the action's effect each time it is called. There is no once-only guard here;
     * TriggerManager controls repetition.
     */
    public abstract void getModes();
}
