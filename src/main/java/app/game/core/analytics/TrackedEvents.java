/*
 * Holds fixed lists of analytics event names and prefixes, with static checks against them. The
 * entries in trackedEvents join TUTORIAL_ with tutorial step enum names, giving names such as
 * TUTORIAL_START, so renaming a step changes the event name.
 */
package app.game.core.analytics;

import app.tutorial.TutorialController;

public class TrackedEvents {

    public static String[] trackedEvents = {
            "TUTORIAL_" + TutorialController.TutorialStep.START.name(),
            "TUTORIAL_" + TutorialController.TutorialStep.AREA_CLEARED.name(),
            "TUTORIAL_" + TutorialController.TutorialStep.MINING_DEPLOYED.name(),
            "TUTORIAL_" + TutorialController.TutorialStep.RESOURCES_SOLD.name(),
            "TUTORIAL_" + TutorialController.TutorialStep.STATION_CLAIMED.name(),
            "TUTORIAL_" + TutorialController.TutorialStep.END.name(),
            "COIN_PACK_PURCHASED",
            "CRYSTAL_SPEND",
            "CRYSTAL_RECEIVED",
            "QUEST_FINISHED",
            "UPGRADE_BUILDING",
            "BUILDING_CREATED",
            "EXPEDITION_COMPLETE",
            "CURRENT_PANEL_LEVEL"
    };

    public static String[] tutorialEvents = {
            "TUTORIAL_STEP_FINISHED"
    };

    public static String[] purchasePrefixes = {
            "purch_",
            "user_purchtotal_",
            "user_purchvalue_",
            "users_registration_success"
    };

    public static boolean isTrackedEvent(String event) {
        // Exact match against tutorialEvents, so only TUTORIAL_STEP_FINISHED returns true.
        return matchesExactly(tutorialEvents, event);
    }

    public static boolean isTutorialEvent(String event) {
        // Exact match against the fourteen entries of trackedEvents.
        return matchesExactly(trackedEvents, event);
    }

    public static boolean hasPurchasePrefix(String event) {
        return containsAny(purchasePrefixes, event);
    }

    /**
     * A null event gives false, because equals is called on the list entries and not on the event.
     */
    private static boolean matchesExactly(String[] source, String event) {
        for (int i = 0; i < source.length; i++) {
            if (source[i].equals(event)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A substring test rather than a prefix test: an event containing an entry anywhere matches,
     * so "x_purch_gem" matches "purch_". A null event throws NullPointerException.
     */
    private static boolean containsAny(String[] source, String event) {
        for (int i = 0; i < source.length; i++) {
            if (event.contains(source[i])) {
                return true;
            }
        }

        return false;
    }

}
