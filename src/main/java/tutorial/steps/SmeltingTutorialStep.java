/*
 * Walks the player through building a smelting building on Earth. The constructor registers the
 * step as a listener; execute either finishes at once or tops up coins and runs a stage sequence
 * that refreshes the world, waits half a second, then hides it. When the new-building dialog
 * opens, HUD buttons are tinted, world input is blocked and a tap hint appears; any created
 * building hides the hint and calls finish, which restores the world, input and HUD.
 */
package tutorial.steps;

import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.SmeltingBuildingScript;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.save.counter.LongCounter;
import app.screen.effects.LocationScreen;
import app.ui.scripts.SmeltingDialogScript;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SmeltingTutorialStep implements TutorialStep, EventListener {
    /** Set by finish(), so the delayed hide of execute does not pause the shaft after the step. */
    boolean finished;

    public SmeltingTutorialStep() {
        EventBus.addListener(this);
    }

    private void hideHudButtons() {
        EventBus.getGame().getScreen().world.hide();
        // A tap on the world would close the new-building panel the hint points at.
        EventBus.getGame().getScreen().inputBlocker.block();

        // finish passes the same ten names to resetActors, so a change to one list must be
        // mirrored in the other.
        EventBus.getGame().getScreen().hud
                .tintActors("warehouseBtn", "questBtn", "settingsBtn", "cashBox", "crystalsBox", "buildingLift",
                        "inviteBtn", "giftsBtn", "shopBtn", "menuBtn");
    }

    private boolean hasSmeltingBuilding() {
        return EventBus.getGame().buildingManager.countBuildings("smelting_building") > 0;
    }

    // Makes sure the player has enough coins to build the smelting building.
    private void chargeCoinsForSmelting() {
        long blueprintCost = EventBus.getGame().buildingManager.getBuildingPrice("smelting_building").getCoinPrice();
        LongCounter counter = EventBus.getGame().buildingManager.getCoinCounter();
        // A price of 500 with 320 coins adds 180, leaving exactly 500; holding 500 or more adds
        // nothing.
        if (counter.getValue() < blueprintCost) {
            long difference = blueprintCost - counter.getValue();
            EventBus.getGame().buildingManager.addCoins(difference);
        }
    }

    @Override
    public void onEvent(String type, Object object) {
        if (type.equals("NEW_BUILDING_DIALOG_SHOWN")) {
            // The hint anchor sits at 90 by 40, with both coordinates scaled by viewport width.
            showTapHint(ViewportHelper.scaleWidth(90), ViewportHelper.scaleWidth(40));
        } else if (type.equals("BUILDING_CREATED")) {
            EventBus.getGame().getScreen().hud.hintOverlay.hide();

            AbstractBuildingScript building = (AbstractBuildingScript) object;

            // Only a smelting building gets a new SmeltingDialogScript as its smelt effect, though
            // any created building ends the step.
            if (building instanceof SmeltingBuildingScript) {
                SmeltingDialogScript script = new SmeltingDialogScript();
                ((SmeltingBuildingScript) building).setSmeltEffect(script);
            }

            finish();
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{
                "BUILDING_CREATED", "NEW_BUILDING_DIALOG_SHOWN"
        };
    }

    public void finish() {
        finished = true;
        // Undoes hideHudButtons; it also runs when execute skips the step, where nothing was
        // hidden.
        EventBus.getGame().getScreen().world.show();
        EventBus.getGame().getScreen().inputBlocker.unblock();

        EventBus.getGame().getScreen().hud
                .resetActors("warehouseBtn", "questBtn", "settingsBtn", "cashBox", "crystalsBox", "buildingLift",
                        "inviteBtn", "giftsBtn", "shopBtn", "menuBtn");

        // After removal no further events reach the step, so a second BUILDING_CREATED does not
        // finish it again.
        EventBus.removeListener(this);
    }

    @Override
    public void execute() {
        // An existing smelting building skips the tutorial, but the step still unregisters.
        // So does an area cleared away from the Earth, which has no rooftop to build it on.
        if (hasSmeltingBuilding() || EventBus.getGame().getScreen().location != LocationScreen.LocationType.EARTH) {
            finish();
        } else {
            // Coins are topped up before the hint, so the player can afford the building it asks
            // for.
            chargeCoinsForSmelting();

            // The sequence runs as stage actions: refresh now, then after 0.5 seconds
            // HideTutorialRunnable hides the world unless finish has run.
            EventBus.getGame().getScreen().stage.addAction(Actions.sequence(
                    Actions.run(new ShowTutorialRunnable(this)),
                    Actions.delay(0.5f),
                    Actions.run(new HideTutorialRunnable(this))
            ));
        }
    }

    private void showTapHint(float x, float y) {
        hideHudButtons();

        // Earlier hints in the level's root group are cleared before a new anchor is added to its
        // hint layer.
        EventBus.getGame().getLevel().getRootGroup().clearHints();

        String message = EventBus.translate("$CD_TAP_HERE_TO_SMELTING");

        // An empty Actor at the given point is the overlay's target, shown with a vertical offset
        // of -200 scaled by viewport height.
        Actor hintActor = createHintActor(x, y, EventBus.getGame().getLevel().getRootGroup().hintLayer);
        EventBus.getGame().getScreen().hud.hintOverlay.show(
                message, 0f, hintActor, true, ViewportHelper.scaleHeight(-200));
    }

    private Actor createHintActor(float x, float y, Group parentGroup) {
        Actor actor = new Actor();
        actor.setX(x);
        actor.setY(y);
        parentGroup.addActor(actor);
        return actor;
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
