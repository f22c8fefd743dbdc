/*
 * Sliding panel that lists the blueprints the player may build in the current place and slides up
 * from below the screen. showDialog (or setFloor, which first stores the floor) adds the panel to
 * the dialog layer, rebuilds the list through a chain of filters and animates it in. hideDialog
 * slides it out, detaches it at the end of the slide and unregisters the list's panels from
 * EventBus. onEvent hides the panel when the mode, building or floor target changes, and rebuilds
 * the list for a new segment while it is open. The items array is shared by these paths and is
 * cleared only by hideDialog and the segment branch.
 */
package app.ui.dialog;

import app.game.GameScreen;
import app.prediction.BlockController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.screen.effects.LocationScreen;
import app.util.ViewportHelper;
import app.camera.ShaftController;
import app.ui.scripts.BuildingInfoPanel;
import com.gartevik.demolisher.data.vo.BuildingBluePrintVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

public class NewBuildingDialog implements IActorScript, EventListener {

    /**
     * One panel per listed blueprint; rebuildItems only appends to it, so callers clear it and
     * unregister its panels before they rebuild.
     */
    private com.badlogic.gdx.utils.Array<BuildingInfoPanel> items;

    /**
     * -1 until setBuildingType is called; only blueprints whose type equals this value are listed.
     */
    private int buildingType;

    /**
     * False when the last rebuild left items empty; mouse scrolling is then ignored and showDialog
     * keeps the panel below the screen.
     */
    private boolean hasItems;

    private GameScreen game;

    public CompositeActor dialog;
    /** Same actor as dialog, under the name the deploy listeners use; set with it. */
    public CompositeActor controllerPanel;
    private CompositeActor container;
    private com.badlogic.gdx.scenes.scene2d.ui.Table itemTable;
    private com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollPane;

    /**
     * The floor whose label a type-1 blueprint must carry as a tag. It must be set by setFloor or
     * by SEGMENT_CHANGED before a rebuild meets a type-1 blueprint, or the tag check dereferences
     * null.
     */
    private BlockController.LocationType selectedFloor;
    private int segmentIndex;
    /**
     * True from showDialog until hideDialog. hideDialog returns at once while it is false, and the
     * segment branch rebuilds only while it is true.
     */
    public boolean visible;

    public NewBuildingDialog(GameScreen game) {

        buildingType = -1;
        hasItems = true;
        items = new com.badlogic.gdx.utils.Array<>();
        EventBus.addListener(this);


        this.game = game;
        dialog = game.sceneLoader.loadActor("newBuildingDialog");
        controllerPanel = dialog;
        dialog.setWidth(game.sceneLoader.getScreenWidth());
        container = (CompositeActor) dialog.getItem("container");
        container.setWidth(dialog.getWidth());
        com.badlogic.gdx.scenes.scene2d.ui.Image bg = (com.badlogic.gdx.scenes.scene2d.ui.Image) container.getItem("bg");
        bg.setWidth(container.getWidth());
        // The dialog and the container both take the screen width, so this offset works out to
        // zero.
        dialog.setX((game.sceneLoader.getScreenWidth() - container.getWidth()) / 2);

        itemTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        itemTable.top();
        itemTable.left();
        scrollPane = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(itemTable);
        // The list starts 5 units above the container's bottom, which is also the upper limit the
        // scroll handler allows.
        scrollPane.setY(5);
        // The pane is 32 units narrower than the container.
        scrollPane.setWidth(container.getWidth() - 32);
        container.addActor(scrollPane);

        bindListeners();

    }

    /**
     * The mouse wheel moves the whole scroll pane up or down inside the container instead of
     * scrolling its content. The handler returns false, so the event is not marked handled.
     */
    private void bindListeners() {
        dialog.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean scrolled(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, float amountX, float amount) {

                if (!hasItems)
                    return false;

                // Each wheel step moves the pane by ten scaled height units, and a positive amount
                // moves it down. Example: with a step of 10, a posY of 5 and an amount of 1 give
                // -5.
                float posY = scrollPane.getY() - amount * ViewportHelper.scaleHeight(10);

                if (posY > 5) {
                    posY = 5;
                }
                // Lower limit: container height minus pane height minus 10, so a container of 100
                // and a pane of 200 give -110. It is applied after the upper limit, so when the
                // pane is shorter than the container minus 15 the lower limit wins and pins posY
                // there.
                if (posY < (container.getHeight() - scrollPane.getHeight() - 10)) {
                    posY = container.getHeight() - scrollPane.getHeight() - 10;
                }

                scrollPane.setY(posY);
                return false;
            }
        });
    }

    /**
     * Adds one newBuildingItem actor per blueprint that passes every filter, in
     * blueprintManager.sortedIds order and all on a single table row; any one failing check skips
     * the blueprint. It ends by setting hasItems and sizing the pane to one item's height.
     */
    private void rebuildItems() {

        itemTable.clear();
        for (int i = 0; i < game.data.blueprintManager.sortedIds.size; i++) {

            BuildingBluePrintVO blueprint = game.data.blueprintManager.blueprints.get(game.data.blueprintManager.sortedIds.get(i));

            if (blueprint.type != buildingType) {
                continue;
            }

            // skip main base places
            if (blueprint.id.equals("main_floor") || blueprint.id.equals("terraforming_base_building"))
                continue;

            // checking if the blueprint is available
            if (!EventBus.getGame().player.canBuildBlueprint(blueprint)) {
                continue;
            }

            // checking for locations
            if (blueprint.type == 0) {
                // Type 0: on the terraforming location only TERRAFORMING-tagged blueprints remain,
                // and on Earth only untagged ones; any other location applies no tag filter.
                if(game.getPlayScreen().getLocation() == LocationScreen.LocationType.TERRAFORMING) {
                    if(!blueprint.tags.contains("TERRAFORMING", false))
                        continue;
                } else if(game.getPlayScreen().getLocation() == LocationScreen.LocationType.EARTH) {
                    if(blueprint.tags.contains("TERRAFORMING", false))
                        continue;
                }

            }

            // buildings
            if (blueprint.type == 1) {
                // Type 1: the blueprint's tags must contain the selected floor's label.
                if (!blueprint.tags.contains(selectedFloor.getLabel(), false))
                    continue;

                // checking for asteroid station
                if (blueprint.id.equals("asteroid_mining_station")) {
                    // checking if there is tech lab
                    if (EventBus.getGame().player.countAsteroidBuildings("asteroid_tech_lab_building") == 0)
                        continue;
                }
            }


            // checking for tech lab existance
            if (blueprint.id.equals("tech_lab_building")) {
                // The tech lab is offered only while the player has none; the asteroid tech lab
                // below is likewise offered only while none is counted on asteroids.
                if (EventBus.getGame().player.getBuildingCount("tech_lab_building") > 0)
                    continue;
            }
            // checking for asteroid tech lab existance
            if (blueprint.id.equals("asteroid_tech_lab_building")) {
                if (EventBus.getGame().player.countAsteroidBuildings("asteroid_tech_lab_building") > 0)
                    continue;

                // The asteroid tech lab is also skipped when the current asteroid's type group has
                // no tech list or an empty one. The null test comes first, so size is never read
                // on null.
                if (game.getPlayScreen().getAsteroidLocation().getAsteroid().getTypeGroup().getTechs() == null
                        || game.getPlayScreen().getAsteroidLocation().getAsteroid().getTypeGroup().getTechs().size == 0) {
                    continue;
                }
            }

            // Each item gets a fresh actor; its panel is added to items and set up before the
            // actor is placed with 15 units of left padding.
            CompositeActor itemRep = game.sceneLoader.loadActor("newBuildingItem");
            BuildingInfoPanel info = new BuildingInfoPanel(itemRep, blueprint, this);
            items.add(info);
            info.setup();
            itemTable.add(itemRep).padLeft(15f);

        }

        // Taken from items.size, so it reflects everything the array holds after this call.
        if (items.size == 0) {
            hasItems = false;
        } else {
            hasItems = true;
        }

        // The pane height comes from a newly loaded item actor, which makes the visible list one
        // row tall; that actor is never added to the table.
        scrollPane.setHeight(  game.sceneLoader.loadActor("newBuildingItem").getHeight());

    }

    /**
     * Takes effect at the next rebuild, which happens at the next showDialog or at a
     * SEGMENT_CHANGED while the dialog is open.
     */
    public void setBuildingType(int value) {
        this.buildingType = value;
    }

    @Override
    public String[] getEvents() {
        return new String[]{"MODE_TARGETED", "BUILDING_TARGETED", "FLOOR_TARGETED", "SEGMENT_CHANGED"};
    }

    @Override
    public GameMode[] getModes() {
        // Only the GAME mode is returned.
        return new GameMode[]{GameMode.GAME};
    }


    @Override
    public void init(CompositeActor actor) {

    }

    public void resetScroll() {
        // Disables scrolling on both axes; the pane is not moved back to its start.
        scrollPane.setScrollingDisabled(true, true);
    }

    public void hideDialog() {

        // Repeated calls from hide, onDeploy and events are harmless, because only the first call
        // after a show starts the slide.
        if (!visible)
            return;
        visible = false;
        // Slides the panel to just below the screen in 0.1 s, then RemoveActorRunnable detaches
        // it. clearActions first drops any running show slide so the two moves do not compete.
        com.badlogic.gdx.scenes.scene2d.actions.SequenceAction action = new com.badlogic.gdx.scenes.scene2d.actions.SequenceAction(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(dialog.getX(), -(dialog.getHeight()), .1f, com.badlogic.gdx.math.Interpolation.pow2Out),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new RemoveActorRunnable(this)));
        dialog.clearActions();
        dialog.addAction(action);
        // The panels are unregistered and the list emptied here, so the next show starts from an
        // empty list.
        for (BuildingInfoPanel ip : items) {
            EventBus.removeListener(ip);
        }
        items.clear();


    }

    /** Same as hideDialog, under the name the mine's drag handler uses. */
    public void hide() {
        hideDialog();
    }

    public void showDialog() {
        visible = true;
        // Drops a pending hide slide so its remove step cannot detach the reopened panel.
        dialog.clearActions();
        // Added on every show; scene2d's addActor first takes an actor out of any parent it
        // already has, so repeated shows do not duplicate it.
        game.dialogManager.layer.addActor(dialog);
        rebuildItems();
        // The panel starts fully below the screen before either slide.
        dialog.setY(-dialog.getHeight());
        // With no items the panel moves further down, to 1.2 times its height below the screen,
        // and stays there. visible stays true, so a later hide still runs.
        if (!hasItems)
            dialog.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(dialog.getX(), -dialog.getHeight() * 1.2f, 0.01f,
                    com.badlogic.gdx.math.Interpolation.pow2In));
        else
            dialog.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(dialog.getX(), 0, 0.1f,
                    com.badlogic.gdx.math.Interpolation.pow2In));

        // Fired on every show, even when the list is empty.
        EventBus.fire("NEW_BUILDING_DIALOG_SHOWN");

    }

    /**
     * Stores the floor for the type-1 filter, then opens the dialog.
     */
    public void setFloor(BlockController.LocationType floor) {
        this.selectedFloor = floor;
        showDialog();
    }

    @Override
    public void onEvent(String eventName, Object data) {

        if (eventName.equals("MODE_TARGETED")) {
            ShaftController.Mode mode = (ShaftController.Mode) data;
            // Only the crossroad, mine and buildings modes close the dialog; other modes leave it
            // open.
            if(mode == ShaftController.Mode.CROSSROAD || mode == ShaftController.Mode.MINE || mode == ShaftController.Mode.BUILDINGS) {
                // Reads game.buildingDialog.visible, not this object's field; hideDialog still
                // applies its own visible check.
                if (game.buildingDialog.visible) {
                    hideDialog();
                }
            }
        }

        if (eventName.equals("BUILDING_TARGETED") || eventName.equals("FLOOR_TARGETED")) {

            if (game.buildingDialog.visible) {
                hideDialog();
            }
        }

        if (eventName.equals("SEGMENT_CHANGED")) {
            // data must be an Integer here; the cast unboxes it, and a null throws.
            segmentIndex = (int) data;
            game.getPlayScreen().getSegments().getFloor(segmentIndex);

            if (visible) {
                // While the dialog is open, the floor becomes the new segment's floor and the list
                // is cleared and rebuilt in place, with no slide.
                selectedFloor = game.getPlayScreen().getSegments().getFloor(segmentIndex);

                for (BuildingInfoPanel ip : items) {
                    EventBus.removeListener(ip);
                }
                items.clear();
                rebuildItems();
            }
        }

    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void dispose() {

    }


    /** A building of the list is being deployed: the dialog slides away. */
    public void onDeploy() {
        hideDialog();
    }
}
