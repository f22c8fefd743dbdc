package app.world.segment;

import static org.junit.Assert.*;

import app.core.EventBus;
import app.game.GameHarness;
import app.game.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.gartevik.demolisher.ui.dialogs.buildings.ExpeditionBuildingScript;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Building jobs from a returning player's save with a bot building, an expedition building and a beacon. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BuildingJobs4Test {

    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        GameHarness.deleteSaves();
        GameHarness.writeSave("{UUID:buildings,dataVersion:19,abTestGroup:GROUP_B,terraformingData:{},asteroidMineData:{currentSegment:0,currDmgMap:"
                + BuildingJobs3Test.DMG + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},introShown:true,ownedBuildings:["
                + BuildingJobs3Test.building("main_floor", 0, 0, "") + "," + BuildingJobs3Test.building("terraforming_base_building", 0, 1, "") + ","
                + BuildingJobs3Test.building("bot_building", 0, 2, "").replace("currentLevel:0", "currentLevel:1") + "," + BuildingJobs3Test.building("expedition_building", 4, 0, "")
                + "," + BuildingJobs3Test.building("iron_expedition_building", 113, 0, "")
                + "," + BuildingJobs3Test.building("chemistry_building", 0, 3, slots(4)).replace("currentLevel:0", "currentLevel:1")
                + "," + BuildingJobs3Test.building("jewellery_building", 0, 4, slots(3))
                + "," + BuildingJobs3Test.building("uranium_enrichment_building", 0, 5, slots(3))
                + "," + BuildingJobs3Test.building("wind_building", 0, 6, "") + "," + BuildingJobs3Test.building("solar_building", 0, 7, "")
                + "," + BuildingJobs3Test.building("water_collector_building", 0, 8, "") + "," + BuildingJobs3Test.building("oil-building", 5, 0, "") + "," + BuildingJobs3Test.building("chemistry_mining_station", 1, 0, "")
                + "," + BuildingJobs3Test.building("nuclear_reactor_building", 0, 9, "")
                // a player this deep has his smelter: the trigger that forces one stays away
                + "," + BuildingJobs3Test.building("smelting_building", 0, 11, slots(4)).replace("currentLevel:0", "currentLevel:1")
                + "," + BuildingJobs3Test.building("green_house_building", 0, 10, slots(2)).replace("currentLevel:0", "currentLevel:1")
                + "," + BuildingJobs3Test.building("crafting_building", 0, 12, slots(3)).replace("currentLevel:0", "currentLevel:2")
                + "],currentBlock:{},cageReward:{},cash:{data:100},crystals:{data:120},materials:{copper-bar:{data:30},copper:{data:50},water:{data:10},emerald:{data:4},gold-bar:{data:2},uranium:{data:10},enriched-uranium:{data:5}},materialSellSettings:{},"
                + "learnedRecipeItems:[],hiddenRecipiesUnlockMap:[],featureUnlockMap:[transfer],unlockedSpells:[mining-laser,disposable-bots],"
                + "triggerCalled:{welcome_dialog:true,forcing_smelting_building_creation:true,intro_flight:true,earthquake_warning:true},spellUsedTime:{},"
                + "locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},questUnlockMap:{},"
                + "mineData:{currentSegment:115,currDmgMap:" + BuildingJobs3Test.DMG + "},explorables:[cave_4_discovery_1_item_1,cave_4_discovery_1_item_2,cave_4_discovery_2_item_1,cave_4_discovery_2_item_2],offerCoinPacks:[[10,1150],[120,12300],[360,32800]],"
                + "newAbTestGroup:GROUP_A,tutorialState:5,universalScheduler:{timers:[]},botConfigs:{0:{name:Sprocket,learnedActions:[build,claim]}},"
                + "mixPanel:26,seed:75829172,bulkConfig:{},asteroidData:{selectedAsteroidID:\"\",miningAsteroidID:\"\",specialAsteroidsUnlockList:[],"
                + "asteroidLog:[]},eventIterationsMap:{halloween:2018,christmas:2018},isGDPRConsentReceived:true}");
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    static AbstractBuildingScript script(String id) {
        return h.call(() -> g.getPlayScreen().getSpaceScene().getBuildingScripts(id).first());
    }

    /** Brings the shaft to the building, as the player does, and waits for its dialog. */
    static <T extends BuildingDialog> T open(AbstractBuildingScript script) {
        h.run(() -> {
            if (script.getBlueprint().type == 0) {
                g.getPlayScreen().shaftController.goToFloor(((TopgroundBuildingScript) script).getFloor());
            } else {
                g.getPlayScreen().shaftController.selectSegment(((UndergroundBuildingScript) script).getSegmentIndex());
            }
        });
        h.waitUntil(() -> g.buildingPanel.getShown() == script.getBuildingView(), 10);
        h.waitUntilStill(() -> script.getBuildingView(), 10); // the dialog slides in before a player taps it
        // and the camera stands at the building, whose parts a test taps
        h.waitUntil(() -> !g.getPlayScreen().cameraController.isMoving() && g.getPlayScreen().cameraController.getCamera().y == g.getPlayScreen().cameraController.getTargetY(), 10);
        return (T) script.getBuildingView();
    }

    /**
     * The lift's v takes the shaft on from the green house to the floor below, and the camera sent to the
     * crossroad leaves it too (as a mega-pumpkin sends it): each time the green house drops the outline of
     * its selected slot, a slot_N item of its composite; the same from the bot building
     * at its Lvl 2, two bots, and its slotN items.
     */
    @Test
    public void t3TheShaftMovesOnFromTheGreenHouse() {
        AbstractBuildingScript greenHouse = script("green_house_building");
        AbstractBuildingScript reactor = script("nuclear_reactor_building");
        open(greenHouse);
        h.run(() -> BuildingJobsTest.tap(g.getPlayScreen().hud.getHudActor("buildingLift").getItem("down")));
        h.waitUntil(() -> g.buildingPanel.getShown() == reactor.getBuildingView(), 10);
        open(greenHouse);
        h.run(() -> g.getPlayScreen().shaftController.moveToCrossroad(0.1f));
        h.waitUntil(() -> g.getPlayScreen().shaftController.getMode() == app.camera.ShaftController.Mode.CROSSROAD, 10);
        AbstractBuildingScript chemistry = script("chemistry_building");
        open(script("bot_building"));
        h.run(() -> BuildingJobsTest.tap(g.getPlayScreen().hud.getHudActor("buildingLift").getItem("up")));
        h.waitUntil(() -> g.buildingPanel.getShown() == chemistry.getBuildingView(), 10);
    }

    @Test
    public void t9LearnRenameAndSendABotToCollect() {
        AbstractBuildingScript bots = script("bot_building");
        BuildingDialog2 dialog = open(bots);
        long[] coal = new long[1];
        h.run(() -> {
            BuildingJobsTest.tap(dialog.getButton("Learn"));
            assertTrue(g.dialogs.botActionsDialog.visible);
            CompositeActor collect = (CompositeActor) items(g.dialogs.botActionsDialog).getChildren().peek();
            BuildingJobsTest.tap(collect.getItem("learnBtn"));
            assertTrue(g.player.getBot(0).learnedActions.contains("collect-resource", false));
            assertEquals(30, g.player.getMaterialAmount("copper"));

            BuildingJobsTest.tap(dialog.findActor("editBtn"));
            ((com.badlogic.gdx.scenes.scene2d.ui.TextField) g.uiStage.getKeyboardFocus()).setText("Gizmo");
            BuildingJobsTest.tap(g.dialogs.botRewardDialog.getActor().getItem("editBtn"));
            assertEquals("Gizmo", g.player.getBotName(0));

            BuildingJobsTest.tap(dialog.getButton("Actions"));
            BuildingJobsTest.tap(items(g.dialogs.builderActionsDialog).getChildren().peek());
            assertEquals("collect-resource", g.player.getBot(0).currentAction);
            assertTrue(g.dialogs.chooseResourceDialog.visible);
        });
        h.waitUntilStill(() -> items(g.dialogs.chooseResourceDialog).getChildren().first(), 10); // the list is laid out and the picker slides in before a player taps it
        h.run(() -> {
            CompositeActor resource = (CompositeActor) items(g.dialogs.chooseResourceDialog).getChildren().first();
            BuildingJobsTest.tap(resource);
            coal[0] = g.player.getMaterialAmount(g.prefs.getString("0_resource"));
        });
        // the bot flies to the resource's zone and brings a unit after its work
        h.waitUntil(() -> g.player.getMaterialAmount(g.prefs.getString("0_resource")) > coal[0], 20);
        // out collecting, the open panel says so in words, the action data's text key, not its raw name
        h.run(() -> assertEquals("Collecting resources", ((Label) dialog.findActor("actionName")).getText().toString()));
        // each action's status is a bundle key with words: the panel shows its translation
        h.run(() -> g.config.botActions.forEach(a -> assertFalse(a.getActionString(), EventBus.translate(a.getActionString()).equals(a.getActionString().replace("$", "")))));
        // CANCEL ends the bot's action, in the panel and the save, and starts no boost of the building
        h.run(() -> {
            BuildingJobsTest.tap(dialog.findActor("cancelBtn"));
            assertEquals(null, g.player.getBot(0).currentAction);
            assertFalse(((Label) dialog.findActor("actionName")).getText().toString().contains("busy"));
            assertFalse(bots.isBoostActive());
        });
        // Claim with no mining station built: the bot waits for one, the game goes on
        h.run(() -> BuildingJobsTest.tap(dialog.getButton("Actions")));
        h.waitUntilStill(() -> items(g.dialogs.builderActionsDialog).getChildren().first(), 10); // the list is laid out
        h.run(() -> {
            BuildingJobsTest.tap(items(g.dialogs.builderActionsDialog).getChildren().first());
            assertEquals("claim", g.player.getBot(0).currentAction);
        });
        h.waitOnTheGameClock(2, () -> true, 20);
        h.run(() -> BuildingJobsTest.tap(dialog.findActor("cancelBtn")));
    }

    @Test
    public void t5SendAnExpeditionReadItsPagesAndClaim() {
        ExpeditionBuildingScript cave = (ExpeditionBuildingScript) script("expedition_building");
        BuildingDialog dialog = open(cave);
        h.run(() -> {
            long cash = g.player.getCash().getValue();
            BuildingJobsTest.tap(((Group) dialog.findActor("buttonHolder")).getChildren().peek());
            assertEquals(cash - 10, g.player.getCash().getValue());
            assertTrue(cave.getProgress().isRunning());
            // no media button while the expedition runs: it had no media to play and closed the game on a tap
            assertFalse(dialog.findActor("mediaBtn").isVisible());
            // the page reads whole words in its column, and < stands left of >
            com.badlogic.gdx.scenes.scene2d.ui.Label page = ((CompositeActor) dialog.findActor("leftBlock")).getItem("text", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
            app.ui.dialog.CollectionsLogsQuestsTest.keepsWords(page);
            assertTrue(dialog.findActor("leftArrow").getX() < dialog.findActor("rightArrow").getX());
        });
        // the expedition ends while the player is on another floor, and he comes back to it
        open(script("bot_building"));
        h.waitUntil(() -> cave.getProgress().getItemToClaim() != null, 15);
        open(cave);
        h.frames(70); // the dialog's clock ticks and unlocks the pages
        h.run(() -> {
            for (int i = 0; i < 3; i++) {
                BuildingJobsTest.tap(dialog.findActor("rightArrow"));
            }
            assertEquals("3 OF 3", ((Label) dialog.findActor("pagination")).getText().toString());
            assertEquals("They find an old relic.", ((Label) dialog.findActor("text")).getText().toString());
            String item = cave.getProgress().getItemToClaim();
            int chests = g.player.getQuestData().chestsConfig.size;
            BuildingJobsTest.tap(dialog.findActor("claimBtn"));
            assertTrue(g.player.getQuestData().explorables.contains(item, false));
            assertEquals(chests + 1, g.player.getQuestData().chestsConfig.size);
            assertNull(cave.getProgress().getItemToClaim());
            // the expedition's end told that the cave still hides a relic; the claim greets only its first relic
            assertTrue(g.player.getTriggerCalled("relic_left_behind"));
            assertEquals(item.equals("cave_1_discovery_1_item_1"), g.player.getTriggerCalled("first_relic"));
        });
    }

    /**
     * The claim of the cave's last relic collapses it; the collapse takes the cave and its dialog away, gives
     * the HUD back, and its segment (4, its upgrade level being 0) is free for a new building again.
     */
    @Test
    public void t5bTheLastClaimCollapsesTheCaveAndFreesItsSegment() {
        ExpeditionBuildingScript cave = (ExpeditionBuildingScript) script("expedition_building");
        // the long second relics of both finds are in the save; the claim of t5 found one first relic, the other is left
        h.run(() -> g.player.getQuestData().explorables.addAll("cave_1_discovery_1_item_2", "cave_1_discovery_2_item_2"));
        BuildingDialog dialog = open(cave);
        // the start button comes back once the last claim's reward has flown (ExpeditionResetTask)
        h.waitUntil(() -> ((Group) dialog.findActor("buttonHolder")).getChildren().peek().isVisible(), 10);
        h.run(() -> BuildingJobsTest.tap(((Group) dialog.findActor("buttonHolder")).getChildren().peek()));
        h.waitUntil(() -> cave.getProgress().getItemToClaim() != null, 15);
        h.frames(70);
        h.run(() -> {
            for (int i = 0; i < 3; i++) { // CLAIM shows on the last page
                BuildingJobsTest.tap(dialog.findActor("rightArrow"));
            }
            BuildingJobsTest.tap(dialog.findActor("claimBtn"));
        });
        h.waitUntil(() -> !g.player.getOwnedBuildings().contains(cave.getVO(), true), 40);
        h.frames(30);
        h.run(() -> {
            assertNull(g.buildingPanel.getShown()); // the cave's dialog went with it
            assertEquals(Touchable.enabled, g.uiRoot.getRoot().getTouchable()); // the HUD takes taps again
            g.getPlayScreen().shaftController.selectSegment(4);
        });
        h.waitUntil(() -> g.buildingDialog.visible, 10);
        h.run(() -> assertNull(g.buildingPanel.getShown()));
    }

    @Test
    public void t6ATriggersMessageShowsInTheBeaconDialog() {
        AbstractBuildingScript beacon = script("iron_expedition_building");
        h.run(() -> app.core.EventBus.fire("SEGMENT_CLEARED")); // as the block controller fires it: triggers.xml adds a message
        BuildingDialog dialog = open(beacon);
        // the cleared segment's trigger (rate_interest_hook) brings up the rate dialog: its X closes it
        h.run(() -> BuildingJobsTest.tap(((CompositeActor) g.dialogs.rateDialog.getActor().getItem("titleItem")).getItem("closeBtn")));
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(dialog.findActor("openBtn")), 10);
        h.run(() -> {
            assertEquals(2, g.player.getMessages().size);
            BuildingJobsTest.tap(dialog.findActor("openBtn"));
            assertTrue(g.dialogs.beaconDialog.visible);
        });
        h.waitUntilStill(() -> g.dialogs.beaconDialog.getActor(), 10); // the list is laid out and the dialog slides in before a player taps it
        h.run(() -> {
            Group newest = (Group) ((Group) ((ScrollPane) g.dialogs.beaconDialog.getActor().findActor("header").getParent().getChildren().peek()).getActor()).getChildren().first();
            assertEquals("Signal", ((Label) newest.findActor("title")).getText().toString());
            BuildingJobsTest.tap(newest.findActor("readBtn"));
            assertTrue(g.player.getMessages().peek().isSeen());
            assertEquals("A faint signal comes from below.", g.player.getMessages().peek().getText());
            app.game.Ui.close(g.uiManager.confirmPopup);
            // the dialog's X, beside the list's header, closes it
            app.game.Ui.click(g.dialogs.beaconDialog.getActor().getItem("closeBtn"));
            assertFalse(g.dialogs.beaconDialog.visible);
        });
    }

    @Test
    public void t6bDistanceFliesToTheBeaconAndTheLiftBringsThePlayerBack() {
        // The cave button (DISTANCE) of a player whose mine lies below the beacon's cave (segment 113)
        CompositeActor distance = h.call(() -> (CompositeActor) g.getPlayScreen().hud.root.getItem("transferBtn"));
        AbstractBuildingScript beacon = script("iron_expedition_building");
        h.run(() -> g.getPlayScreen().shaftController.moveToCrossroad(0.1f)); // where the button shows, beside the shaft
        h.waitUntil(() -> g.getPlayScreen().shaftController.getMode() == app.camera.ShaftController.Mode.CROSSROAD, 10);
        h.run(() -> {
            assertTrue(distance.isVisible());
            BuildingJobsTest.tap(distance);
        });
        h.waitUntil(() -> g.buildingPanel.getShown() == beacon.getBuildingView(), 10);
        h.waitUntilStill(() -> beacon.getBuildingView(), 10); // the dialog slides in before a player taps it
        h.run(() -> {
            assertEquals(113, g.getPlayScreen().shaftController.getSegmentIndex());
            // the messages read (t6), no hint of a new message comes up to stay over the screen
            assertFalse(g.getPlayScreen().hud.tutorial.isShowing());
            BuildingJobsTest.tap(beacon.getBuildingView().findActor("openBtn"));
            assertTrue(g.dialogs.beaconDialog.visible);
            app.game.Ui.close(g.dialogs.beaconDialog);
            BuildingJobsTest.tap(((CompositeActor) g.getPlayScreen().hud.root.getItem("distance")).getItem("up"));
        });
        h.waitUntil(() -> g.getPlayScreen().shaftController.getSegmentIndex() == 112 && !g.getPlayScreen().cameraController.isMoving(), 10);
    }

    static String slots(int n) {
        StringBuilder b = new StringBuilder("progressData:{slots:[");
        for (int i = 0; i < n; i++) b.append(i > 0 ? "," : "").append("{quantity:{data:0}}");
        return b.append("]},").toString();
    }

    /** Chooses the building's first recipe from its recipe selector, as the player does, and waits for the product. */
    static void make(String building, String button, String product, String ingredient, int used) {
        AbstractBuildingScript script = script(building);
        BuildingDialog2 dialog = open(script);
        long[] before = new long[2];
        h.run(() -> {
            before[1] = g.player.getMaterialAmount(ingredient);
            before[0] = g.player.getMaterialAmount(product);
            BuildingJobsTest.tap(dialog.getButton(button));
            assertTrue(g.dialogs.recipeSelector.visible);
        });
        h.waitUntilStill(() -> items(g.dialogs.recipeSelector).getChildren().first(), 10); // the list is laid out and the selector slides in before a player taps it
        h.run(() -> {
            CompositeActor recipe = (CompositeActor) items(g.dialogs.recipeSelector).getChildren().first();
            BuildingJobsTest.tap(((CompositeActor) recipe.getItem("chooseView")).getItem("chooseBtn"));
            assertEquals(before[1] - used, g.player.getMaterialAmount(ingredient));
        });
        h.waitUntil(() -> g.player.getMaterialAmount(product) > before[0], 15);
    }

    @Test
    public void t4MakeInTheChemistryJewelleryAndEnrichmentBuildings() {
        make("chemistry_building", "Make", "clean-water", "water", 2);
        // at Lvl 2 its second slot's picture shows above the panel and takes a tap; each job's mark shows
        AbstractBuildingScript chemistry = script("chemistry_building");
        h.run(() -> tapAbovePanel(chemistry, "itemgroup_1", 0.2f));
        make("chemistry_building", "Make", "clean-water", "water", 2);
        marksShow(open(chemistry), 2);
        make("jewellery_building", "JewelCraft", "emerald-jew", "emerald", 2);
        make("uranium_enrichment_building", "Enrich", "enriched-uranium", "uranium", 5);
        // a name that wraps to three lines reads whole in its panel's title bar
        for (String id : new String[] {"uranium_enrichment_building", "water_collector_building"}) {
            BuildingDialog2 dialog = open(script(id));
            h.run(() -> {
                CompositeActor header = (CompositeActor) dialog.findActor("lvl").getParent();
                app.ui.dialog.CollectionsLogsQuestsTest.fits(header.getItem("name"), header, header.getItem("lvl"));
            });
        }
    }

    @Test
    public void t4bCancelInTheChemistryBuilding() {
        // The chemistry building alone uses RecipeDialog: its CANCEL hides the recipe shown.
        com.gartevik.demolisher.ui.dialogs.buildings.RecipeBuildingDialog dialog = open(script("chemistry_building"));
        h.run(() -> {
            assertTrue(dialog.findActor("cancelBtn").isVisible());
            BuildingJobsTest.tap(dialog.findActor("cancelBtn"));
            assertFalse(dialog.findActor("cancelBtn").isVisible());
            assertFalse(dialog.selectedRecipePanel.isVisible());
        });
    }

    @Test
    public void t7SolarOilWaterAndReactorProduceAsTheirScriptsSay() {
        // the solar building adds its volume to the wind's
        h.run(() -> assertEquals(10f, g.getPlayScreen().getSpaceScene().statistics.getValueOrDefault("producedElectricity", 0f), 0.01f));
        AbstractBuildingScript oil = script("oil-building");
        h.waitUntil(() -> ((ScriptCallback) oil).getIndex() >= 2, 15); // a barrel a cycle, on the electricity
        claim(oil, "oil-barell");
        AbstractBuildingScript water = script("water_collector_building");
        h.run(() -> g.getPlayScreen().inputHandler.keyDown(com.badlogic.gdx.Input.Keys.D)); // the weather debug key: rain
        h.waitUntil(() -> ((ScriptCallback) water).getIndex() >= 1, 15);
        claim(water, "water-barell");

        BuildingDialog2 reactor = open(script("nuclear_reactor_building"));
        h.run(() -> {
            float produced = g.getPlayScreen().getSpaceScene().statistics.getValueOrDefault("producedElectricity", 0f);
            long rods = g.player.getMaterialAmount("enriched-uranium");
            BuildingJobsTest.tap(reactor.findActor("item_1"));
            BuildingJobsTest.tap(reactor.getButton("Start")); // the second slot burns 3 rods
            assertEquals(rods - 3, g.player.getMaterialAmount("enriched-uranium"));
            assertEquals(produced + 20f, g.getPlayScreen().getSpaceScene().statistics.getValueOrDefault("producedElectricity", 0f), 0.01f);
        });
    }

    /**
     * The water collector's and the oil building's UPGRADE shows a faster next speed,
     * and the row's current and next values ("30 per min") read whole, side by side inside the row;
     * the chemistry mining station's row is named Speed, not the layout's NAME.
     */
    @Test
    public void t7bTheUpgradeRaisesTheSpeed() {
        for (String id : new String[] {"water_collector_building", "oil-building", "chemistry_mining_station"}) {
            CompositeActor row = speedRow(id);
            h.run(() -> {
                assertEquals(id, EventBus.translate("$O2D_LBL_SPEED"), ((Label) row.getItem("name")).getText().toString());
                assertTrue(id, number(row, "nextVal") > number(row, "val"));
                app.ui.dialog.CollectionsLogsQuestsTest.fits(row.getItem("val"), row, row.getItem("nextVal"));
                app.ui.dialog.CollectionsLogsQuestsTest.fits(row.getItem("nextVal"), row, null);
            });
        }
    }

    /** The first row (Speed) of the building's upgrade dialog, once it has slid in; the dialog is closed after. */
    static CompositeActor speedRow(String id) {
        BuildingDialog2 dialog = open(script(id));
        h.run(() -> BuildingJobsTest.tap(dialog.getButton("Upgrade")));
        h.waitUntilStill(() -> g.dialogs.upgradeDialog.getActor().getItem("upgradeBtn"), 10);
        return h.call(() -> {
            Group rows = null; // the table of rows that showUpgrade fills
            for (com.badlogic.gdx.scenes.scene2d.Actor a : ((Group) g.dialogs.upgradeDialog.getActor().getItem("container")).getChildren()) {
                if (a instanceof com.badlogic.gdx.scenes.scene2d.ui.Table) rows = (Group) a;
            }
            CompositeActor row = (CompositeActor) rows.getChildren().first();
            app.game.Ui.close(g.dialogs.upgradeDialog);
            return row;
        });
    }

    static float number(CompositeActor row, String label) {
        return Float.parseFloat(((Label) row.getItem(label)).getText().toString().split(" ")[0]);
    }

    @Test
    public void t8AnOilBuildingSwitchedOffAndOnProducesAgain() {
        AbstractBuildingScript oil = script("oil-building");
        String timer = ((com.gartevik.demolisher.logic.building.scripts.OilBuildingScript) oil).miningKey;
        h.run(() -> {
            assertTrue(g.buildingManager.getScheduler().isScheduled(timer));
            BuildingJobsTest.tap(g.menu.root.getItem("electricityBox"));
            CompositeActor toggle = null;
            for (com.badlogic.gdx.scenes.scene2d.Actor row : items(g.dialogs.electricityDialog).getChildren()) {
                if (((Label) ((CompositeActor) row).getItem("buildingName")).getText().toString().equals(oil.getBlueprint().name)) {
                    toggle = (CompositeActor) ((CompositeActor) row).getItem("onOffToggle");
                }
            }
            BuildingJobsTest.tap(toggle);
            assertFalse(g.buildingManager.getScheduler().isScheduled(timer));
            BuildingJobsTest.tap(toggle);
            assertTrue(g.player.isElectricityBuilding(oil.getVO().uID));
            assertTrue("switched on again, the well pumps again", g.buildingManager.getScheduler().isScheduled(timer));
            g.ui.closeAllDialogs();
        });
        int had = h.call(() -> ((ScriptCallback) oil).getIndex());
        h.waitUntil(() -> ((ScriptCallback) oil).getIndex() > had, 15);
    }

    /**
     * The smelter at Lvl 2 smelts in each of its two slots: a tap on a furnace where it shows above the
     * dialog chooses its slot, and SMELT's recipe goes there (other parts had taken the tap).
     */
    @Test
    public void t9bTheSmelterAtLvl2TakesARecipeInEachSlot() {
        AbstractBuildingScript smelter = script("smelting_building");
        for (int slot = 1; slot >= 0; slot--) {
            String furnace = "slot_1_" + slot;
            BuildingDialog2 dialog = open(smelter);
            h.run(() -> {
                // at the furnace's top: the second furnace on its left, beside the first; the first on its
                // right, clear of the TERRA button
                tapAbovePanel(smelter, furnace, furnace.endsWith("1") ? 0.25f : 0.75f);
                BuildingJobsTest.tap(dialog.getButton("Smelt"));
            });
            h.waitUntilStill(() -> items(g.dialogs.recipeSelector).getChildren().first(), 10);
            h.run(() -> BuildingJobsTest.tap(((CompositeActor) ((CompositeActor) items(g.dialogs.recipeSelector).getChildren().first()).getItem("chooseView")).getItem("chooseBtn")));
        }
        h.run(() -> {
            assertEquals("copper-bar", ((com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript) smelter).getRecipeName(0));
            assertEquals("copper-bar", ((com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript) smelter).getRecipeName(1));
        });
        // each furnace's job shows its icon at the smelter above its panel, beside the other, with the HUD's TERRA button out of the window
        BuildingDialog2 dialog = open(smelter);
        h.run(() -> assertTrue("TERRA stays in the window beside the floors", // it slides out right, as ITEMS does
                app.ui.dialog.CollectionsLogsQuestsTest.bounds(g.getPlayScreen().hud.root.getItem("terraformingLocBtn"), g.stage.getRoot()).x >= g.stage.getWidth()));
        marksShow(dialog, 2);
    }

    /**
     * The building's running jobs' marks (on the HUD's stage) show whole in the window above its panel, none over
     * another, and a tap at each slot's mark (which takes no tap) reaches the building and picks that slot.
     */
    static void marksShow(BuildingDialog dialog, int count) {
        h.waitUntilStill(() -> g.getPlayScreen().hud.stage.getChildren().peek(), 10);
        h.run(() -> {
            com.badlogic.gdx.utils.Array<com.badlogic.gdx.math.Rectangle> shown = new com.badlogic.gdx.utils.Array<>();
            float panelTop = dialog.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(0, dialog.getHeight())).y;
            for (com.badlogic.gdx.scenes.scene2d.Actor mark : g.getPlayScreen().hud.stage.getChildren()) {
                com.badlogic.gdx.math.Rectangle at = app.ui.dialog.CollectionsLogsQuestsTest.bounds(((CompositeActor) mark).getItem("bg"), g.stage.getRoot());
                assertTrue("a mark shows whole above the panel: " + at, mark.isVisible() && at.y >= panelTop && at.y + at.height <= g.stage.getHeight() && at.x >= 0 && at.x + at.width <= g.stage.getWidth());
                for (com.badlogic.gdx.math.Rectangle other : shown) assertFalse("the marks lie over each other", at.overlaps(other));
                shown.add(at);
            }
            assertEquals(count, g.getPlayScreen().hud.stage.getChildren().size);
            for (int slot = count - 1; slot >= 0; slot--) {
                com.badlogic.gdx.math.Vector2 mark = g.stage.stageToScreenCoordinates(app.util.ViewportHelper.toWorldCoords(((com.gartevik.demolisher.logic.building.scripts.RecipeBuildingScript) dialog.getScript()).getSlotPosition(slot, new com.badlogic.gdx.math.Vector2())));
                app.game.Taps.tapScreen((int) mark.x, (int) mark.y);
                assertEquals("a tap at slot " + slot + "'s mark", slot, dialog.getScript().getSelectedSlot());
            }
        });
    }

    /**
     * A tap on a slot's picture selects that slot, in the crafting building (Lvl 3, three slots: each crafts, and its
     * job's mark shows), the green house (Lvl 2, two) and the bot building (Lvl 2, two bots): their picks choose the
     * slot by column (their pictures stand in those columns).
     */
    @Test
    public void t9cEachSlotIsSelectedByATapOnItsPicture() {
        String[][] pictures = {{"crafting_building", "slot_0", "slot_1", "slot_2"}, {"green_house_building", "slot_0", "slot_1"}, {"bot_building", "slot0", "slot1"}};
        for (String[] building : pictures) {
            AbstractBuildingScript script = script(building[0]);
            for (int slot = building.length - 2; slot >= 0; slot--) {
                String picture = building[slot + 1];
                open(script);
                // right of the picture's middle: the HUD's TERRA button lies over the first one's left, and a growing
                // tree's picture widens past its column; the bot building's pictures show only in a strip above its panel
                h.run(() -> {
                    if (building[0].startsWith("bot")) tapAbovePanel(script, picture, 0.9f);
                    else tapPart(script, picture, 0.65f, 0.5f);
                });
                int selected = slot;
                h.run(() -> assertEquals(building[0] + " " + picture, selected, script.getSelectedSlot()));
                if (building[0].startsWith("crafting")) { // the slot crafts a nail: its job's mark shows over its picture
                    h.run(() -> BuildingJobsTest.tap(((BuildingDialog2) script.getBuildingView()).getButton("Craft")));
                    h.waitUntilStill(() -> items(g.dialogs.recipeSelector).getChildren().first(), 10);
                    h.run(() -> BuildingJobsTest.tap(((CompositeActor) ((CompositeActor) items(g.dialogs.recipeSelector).getChildren().first()).getItem("chooseView")).getItem("chooseBtn")));
                }
            }
            if (building[0].startsWith("crafting")) marksShow(open(script), 3);
            // the next slot, which the building's level lacks, neither shows nor takes a tap where it would stand
            String beyond = building[1].replace("0", String.valueOf(building.length - 1));
            open(script);
            h.run(() -> {
                for (String part : new String[]{"slot_", "slot", "pc_", "crafter_", "item_", "colb_", "monitorAnim"}) {
                    String name = part + (building.length - 1);
                    assertFalse(building[0] + " shows " + name, script.getView().findItem(name) != null && script.getView().grids.get(name).visible);
                }
                tapPart(script, beyond, 0.9f, 0.5f);
                assertTrue(building[0] + " takes a tap on " + beyond, script.getSelectedSlot() < building.length - 1);
            });
        }
        // no bot without a name in the save
        h.run(() -> g.saveManager.getSaveData().botConfigs.forEach((slot, bot) -> assertNotNull(slot, bot.name)));
    }

    /** A tap on the screen where the building's part shows (its skeleton as last drawn), at the given fractions of its width and height. */
    static void tapPart(AbstractBuildingScript building, String part, float across, float up) {
        com.badlogic.gdx.math.Vector2 corner = new com.badlogic.gdx.math.Vector2(), size = new com.badlogic.gdx.math.Vector2();
        building.getView().skeletons.get(building.getView().findItem(part)).getBounds(corner, size, new com.badlogic.gdx.utils.FloatArray());
        tap(new com.badlogic.gdx.math.Vector3(corner.x + size.x * across, corner.y + size.y * up, 0));
    }

    /**
     * A tap where the building's part shows, at the given fraction of its width, in the middle of the rows
     * where the building's hit test gives the part above the building's panel (its skeleton's bounds change
     * as it plays, and only a strip of it shows above the panel).
     */
    static void tapAbovePanel(AbstractBuildingScript building, String part, float across) {
        com.badlogic.gdx.math.Vector2 corner = new com.badlogic.gdx.math.Vector2(), size = new com.badlogic.gdx.math.Vector2();
        building.getView().skeletons.get(building.getView().findItem(part)).getBounds(corner, size, new com.badlogic.gdx.utils.FloatArray());
        com.badlogic.gdx.scenes.scene2d.Actor panel = building.getBuildingView();
        com.badlogic.gdx.math.Vector2 panelTop = panel.getStage().stageToScreenCoordinates(panel.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(0, panel.getHeight())));
        float above = g.renderer.mainPass.viewport.unproject(new com.badlogic.gdx.math.Vector3(0, panelTop.y, 0)).y;
        com.badlogic.gdx.math.Vector3 at = new com.badlogic.gdx.math.Vector3(corner.x + size.x * across, Float.NaN, 0);
        float low = Float.NaN;
        for (float y = Math.max(corner.y, above + 1); y < corner.y + size.y; y++) {
            if (part.equals(building.getView().hitTest(at.x - building.getPosX(), y - building.getPosY()))) {
                low = Float.isNaN(low) ? y : low;
                at.y = (low + y) / 2;
            }
        }
        assertFalse(part + " takes a tap above the panel", Float.isNaN(at.y));
        tap(at);
    }

    private static void tap(com.badlogic.gdx.math.Vector3 world) {
        g.renderer.mainPass.viewport.project(world);
        app.game.Taps.tapScreen((int) world.x, com.badlogic.gdx.Gdx.graphics.getHeight() - (int) world.y);
    }

    static void claim(AbstractBuildingScript building, String product) {
        BuildingDialog2 dialog = open(building);
        h.run(() -> {
            long had = g.player.getMaterialAmount(product);
            int stored = ((ScriptCallback) building).getIndex();
            BuildingJobsTest.tap(dialog.getButton("Claim"));
            assertEquals(had + stored, g.player.getMaterialAmount(product));
            assertEquals(0, ((ScriptCallback) building).getIndex());
        });
    }

    static Group items(app.ui.dialog.BaseDialog dialog) {
        return (Group) ((ScrollPane) ((Group) dialog.getActor().getItem("container")).getChildren().first()).getActor();
    }
}
