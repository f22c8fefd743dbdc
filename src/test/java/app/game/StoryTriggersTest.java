package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.core.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The story that triggers.xml plays, for a player at the iron elder (block 1079, the
 * beacon expedition building at segment 113, the elder's rocket quests open): the quest steps'
 * rewards (a tape, a recipe, a hidden recipe listed), the rocket that stands on the roof once its
 * base is had and launches into the time travel at the rooftop, and the elder's scan when the
 * player comes back down to it. The rooftop's first flights play in BuildingJobsTest (the aircraft's,
 * past segment 5) and WarehouseTest (the peak's).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoryTriggersTest {

    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        String dmg = AsteroidTest.DMG_MAP;
        long now = System.currentTimeMillis();
        GameHarness.deleteSaves();
        GameHarness.writeSave("{UUID:story,lastSaved:" + now + ",lastIngame:" + now + ",dataVersion:19,abTestGroup:GROUP_A,terraformingData:{},"
                + "asteroidMineData:{currentSegment:0,currDmgMap:" + dmg + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},"
                + "introShown:true,currentLevel:10,ownedBuildings:[" + building("main_floor", 0, 0) + "," + building("smelting_building", 0, 1) + ","
                + building("iron_expedition_building", 113, 0)
                + "],currentBlock:{},cageReward:{},cash:{data:100},crystals:{data:120},materials:{copper:{data:50},coal:{data:5}},materialSellSettings:{},"
                + "learnedRecipeItems:[],hiddenRecipiesUnlockMap:[],featureUnlockMap:[transfer],unlockedSpells:[mining-laser,disposable-bots],"
                + "triggerCalled:{welcome_dialog:true,forcing_smelting_building_creation:true,intro_flight:true},spellUsedTime:{},"
                + "locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},questUnlockMap:{rocket_quest_group:true},"
                + "mineData:{currentSegment:119,currDmgMap:" + AT_THE_ELDER + "},explorables:[],newAbTestGroup:GROUP_A,tutorialState:5,universalScheduler:{timers:[]},"
                + "seed:75829172,bulkConfig:{rated:\"true\"},asteroidData:{selectedAsteroidID:\"\",miningAsteroidID:\"\",specialAsteroidsUnlockList:[],asteroidLog:[]},"
                + "isGDPRConsentReceived:true,isIronBossBlockesRecovered:true}");
        h = GameHarness.start(false);
        g = h.game;
    }

    /** Segment 119's first eight blocks dug: the ninth is the elder. */
    static final String AT_THE_ELDER = "[" + "{value:1,space:20},".repeat(8) + "{value:0,space:0}]";

    static String building(String id, int segment, int floor) {
        return "{blueprint:" + id + ",currentLevel:0,segmentIndex:" + segment + ",floor:" + floor + ","
                + "uID:u-" + id + ",isDeployed:true,isUpgrading:false,isBoostActive:false,workerId:-1}";
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /** The shaft climbs to the rooftop (the lift's swipes) and waits there. */
    static void toRooftop() {
        h.waitUntil(() -> {
            ShaftController shaft = g.getPlayScreen().shaftController;
            if (shaft.getMode() != ShaftController.Mode.ROOFTOP && !shaft.isMoving()) {
                EventBus.dispatch("INPUT_SWIPE", 1);
            }
            return shaft.getMode() == ShaftController.Mode.ROOFTOP && !shaft.isMoving();
        }, 120); // a climb of 120 areas, a swipe each, is slow on a loaded machine
    }

    @Test
    public void t1_questStepsGiveTheirRewards() {
        // The deep player's row quest is done at the start: its tape is found, and LOGS lists it.
        h.waitUntil(() -> g.player.getFoundTapes().size > 0 && g.player.getFoundTapes().first().id.equals("first-log-tape"), 10);
        int nails = h.call(() -> g.player.getMaterialAmount("copper-nail"));
        h.run(() -> EventBus.dispatch("QUEST_COMPLETE", "q_upgrade_mining"));
        h.run(() -> g.player.removeMaterial("copper", g.player.getMaterialAmount("copper"))); // the tutorial's smelter used it up (t2's spells hint)
        h.run(() -> EventBus.dispatch("QUEST_COMPLETE", "q_gain_coins"));
        h.run(() -> {
            assertEquals(nails + 1, g.player.getMaterialAmount("copper-nail"));
            assertTrue(g.player.getHiddenRecipes().contains("wire", false));
        });
    }

    @Test
    public void t2_theSpellHintsOkOpensTheSpellQuest() {
        // t1's coins quest, done with the copper used up, brings the spells hint: its OK opens the spell quest
        com.uwsoft.editor.renderer.scene2d.CompositeActor ok = h.call(() -> Ui.actorWith(g.stage.getRoot(), app.ui.scripts.HelperDialogScript.class).getItem("btn"));
        h.waitUntil(() -> ok.isVisible() && HudFaultsTest.tapReaches(ok), 20);
        // the hint waits for its OK: a player who reads it first still finds it there
        h.waitOnTheGameClock(5, () -> HudFaultsTest.tapReaches(ok), 20);
        h.run(() -> Ui.click(ok));
        h.run(() -> assertEquals(Boolean.TRUE, g.player.getQuestData().questUnlockMap.get("spell_quest_group")));
        // the hint goes and the HUD takes taps again: QUESTS lists the spell quest
        h.waitUntil(() -> ok.getStage() == null || !ok.isVisible(), 10);
        h.run(() -> Ui.click(g.getPlayScreen().hud.findActor("questBtn")));
        h.waitUntil(() -> g.ui.questDialog.visible && Ui.scripts(g.ui.questDialog.actor, app.ui.scripts.QuestCard.class).size > 0, 10);
        boolean listed = h.call(() -> {
            boolean spell = false;
            for (app.ui.scripts.QuestCard card : Ui.scripts(g.ui.questDialog.actor, app.ui.scripts.QuestCard.class)) {
                spell |= card.getQuest().getQuestData().getId().equals("q_unlock_spell");
            }
            Ui.close(g.ui.questDialog);
            return spell;
        });
        assertTrue(listed);
    }

    @Test
    public void t3_theTriggersConditionsReadTheGame() {
        // quest_complete: the smelter quest's upgrade note waits for the mining quest, an achievement too
        h.run(() -> EventBus.dispatch("QUEST_COMPLETE", "q_build_smelter"));
        h.run(() -> {
            assertEquals(null, g.player.getQuestData().buildingLevels.get("mining_station"));
            g.player.setQuestProgress("q_build_mining", -1L);
            EventBus.dispatch("QUEST_COMPLETE", "q_build_smelter");
            // building_upgrade_notification: the mining station's second level is open
            assertEquals(Integer.valueOf(2), g.player.getQuestData().buildingLevels.get("mining_station"));
            // asteroidNum and set_bulk_config: the landing on AW01 is kept in the save
            EventBus.dispatch("ASTEROID_JUMPED_MOVIE", "AW05");
            assertFalse(g.configStore.getBulkBoolean("asteroid_landed"));
            EventBus.dispatch("ASTEROID_JUMPED_MOVIE", "AW01");
            assertTrue(g.configStore.getBulkBoolean("asteroid_landed"));
            // portal_location: the first portal to Egypt is greeted, another one is not
            EventBus.dispatch("PORTAL_OPENED", "japan");
            assertFalse(g.player.getTriggerCalled("portal_first_open"));
            EventBus.dispatch("PORTAL_OPENED", "egypt");
            assertTrue(g.player.getTriggerCalled("portal_first_open"));
        });
    }

    @Test
    public void t4_theRocketStandsOnTheRoofAndLaunches() {
        // the beacon stands, so its rocket quest is done; the iron elder gives the rocket's base (IronBossBlock): the rocket stands on the roof
        h.waitUntil(() -> g.configStore.getBulkBoolean("beacon_ready"), 10);
        h.run(() -> g.player.addMaterialAmount("rocket-base-one", 1));
        h.waitUntil(() -> g.player.getRoofItem().equals("rocket"), 10);
        // as if the beacon stood not yet: a climb to the rocket's top launches nothing; the player goes down and back
        h.run(() -> g.configStore.setBulkConfig("beacon_ready", "false"));
        toRooftop();
        ShaftController shaft = h.call(() -> g.getPlayScreen().shaftController);
        // swipes up, each once the camera rests, until one climbs no more: the rocket's top step
        float[] from = {-1};
        for (int swipe = 0; swipe < 6 && h.call(() -> shaft.getPosition().y) != from[0]; swipe++) {
            h.waitOnTheGameClock(2, () -> !shaft.isMoving() && shaft.getPosition().y == shaft.getCamera().getTargetY(), 20);
            from[0] = h.call(() -> shaft.getPosition().y);
            h.run(() -> EventBus.dispatch("INPUT_SWIPE", 1));
            h.waitOnTheGameClock(2, () -> !shaft.isMoving() && shaft.getPosition().y == shaft.getCamera().getTargetY(), 20);
        }
        // a fourth ^ of the lift at the top step (a player who taps on as nothing launches): the camera comes to rest at the step,
        // and the lift's v then takes the player down from it
        float top = h.call(() -> shaft.getPosition().y);
        com.badlogic.gdx.scenes.scene2d.Actor up = h.call(() -> g.getPlayScreen().hud.getHudActor("buildingLift").getItem("up"));
        h.waitUntil(() -> HudFaultsTest.tapReaches(up), 10);
        h.run(() -> Ui.click(up));
        h.waitOnTheGameClock(1, () -> shaft.getPosition().y == top && !shaft.isMoving(), 20);
        com.badlogic.gdx.scenes.scene2d.Actor down = h.call(() -> g.getPlayScreen().hud.getHudActor("buildingLift").getItem("down"));
        h.waitUntil(() -> HudFaultsTest.tapReaches(down), 10);
        h.run(() -> Ui.click(down));
        h.waitUntil(() -> shaft.getMode() != ShaftController.Mode.ROOFTOP && shaft.getPosition().y < top - 400 && !shaft.isMoving(), 30);
        h.run(() -> {
            assertFalse(g.player.isRockerMissionDone());
            g.getPlayScreen().shaftController.goToFloor(1);
            g.configStore.setBulkConfig("beacon_ready", "true");
        });
        h.waitUntil(() -> g.getPlayScreen().shaftController.getMode() != ShaftController.Mode.ROOFTOP && !g.getPlayScreen().shaftController.isMoving(), 30);
        toRooftop();
        h.waitUntil(() -> g.buildingDialog.visible, 10); // the rooftop's build list
        // a swipe up from the rooftop climbs the rocket: the launch: the HUD goes, the mission is done, the rocket lifts off its pad
        h.run(() -> EventBus.dispatch("INPUT_SWIPE", 1));
        h.waitUntil(() -> g.player.isRockerMissionDone(), 10);
        h.run(() -> {
            assertFalse(g.getPlayScreen().ui.root.isTouchable());
            // nothing of the rooftop stays over the launch: its build list hides with the building dialogs
            assertFalse(IntroFlightTest.buildListShown(g));
        });
        // the beacon's log is typed over the area with the HUD (its Free chest, its lift) out of it, shown only once the movie ends
        com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript beacon = h.call(() -> (com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript) g.getPlayScreen().getSpaceScene().getUndergroundScript(113));
        h.waitUntil(() -> beacon.getView() != null && beacon.getView().getElement("movieMessageBox").enabled, 240);
        h.run(() -> assertEquals(0, g.getPlayScreen().hud.root.getColor().a, 0));
        // the time travel ends: the flag is set and the HUD takes taps again, the earth's HUD, without the terraforming screen's button
        h.waitUntil(() -> g.configStore.getBulkBoolean("MINKOVSKI_TIME_TRAVEL_FINISHED") && g.getPlayScreen().ui.root.isTouchable(), 240);
        h.run(() -> assertFalse(g.getPlayScreen().hud.root.getItem("terrScreenBtn").isVisible()));
        // the movie ends once the beacon's log is typed, on the area the shaft scrolled to: the camera shows it, under its
        // header no floor's name
        h.waitUntil(() -> g.player.isFeatureUnlocked("minkovski_movie_script") && !shaft.isMoving(), 120);
        h.run(() -> {
            assertEquals(ShaftController.Mode.UNDERGROUND, shaft.getMode());
            assertEquals(app.prediction.BlockController.rowOffset(shaft.getSegmentIndex()), shaft.getPosition().y, 1);
            assertFalse(Ui.actorWith(g.stage.getRoot(), app.ui.scripts.FloorLabelScript.class).isVisible());
        });
    }

    /** The beacon's first message, which its building's setup seeds, is listed once after the cave's log of the movie (t4) is typed. */
    @Test
    public void t4b_theBeaconsFirstMessageIsListedOnce() {
        h.run(() -> {
            int copies = 0;
            for (com.gartevik.demolisher.data.vo.BeaconMessageVO message : g.player.getMessages()) {
                if (message.getText().equals(EventBus.translate("$$TEXT_BEACON_TEXT_1"))) copies++;
            }
            assertEquals(1, copies);
        });
    }

    @Test
    public void t5_theElderIsScannedWhenThePlayerComesBackDown() {
        // as if the time travel were not over yet, the lift's ^^ takes the player up to the crossroad (no scan there)
        h.run(() -> g.configStore.setBulkConfig("MINKOVSKI_TIME_TRAVEL_FINISHED", "false"));
        com.badlogic.gdx.scenes.scene2d.Actor upAll = h.call(() -> g.getPlayScreen().hud.getHudActor("distance").getItem("upAll"));
        h.waitUntil(() -> HudFaultsTest.tapReaches(upAll), 10);
        h.run(() -> Taps.tapWhere(upAll));
        ShaftController shaft = h.call(() -> g.getPlayScreen().shaftController);
        h.waitUntil(() -> shaft.getMode() == ShaftController.Mode.CROSSROAD && !shaft.isMoving(), 60);
        // the first change of place after it, GO UP to Floor 1, plays the scan: the shaft scrolls down to the elder
        h.run(() -> g.configStore.setBulkConfig("MINKOVSKI_TIME_TRAVEL_FINISHED", "true"));
        com.badlogic.gdx.scenes.scene2d.Actor goUp = h.call(() -> g.getPlayScreen().hud.getCrossroadActor("goUpBtn"));
        h.waitUntil(() -> HudFaultsTest.tapReaches(goUp), 10);
        h.run(() -> Taps.tapWhere(goUp));
        h.waitUntil(() -> g.engine.getSystem(app.intro.ExpeditionScanScript.class) != null, 10);
        // the beam scans the elder, the dialogs tell of it, the tape is found and the elder can be dug; no floor's panel
        // (the smelter's, where the scan began) stays over the mine
        h.waitUntil(() -> g.player.isFlagSet("beamMovieDone") && g.getPlayScreen().ui.hudGroup.isTouchable(), 30);
        h.run(() -> {
            assertTrue(g.transitions.getBulkBoolean("IRON_BOSS_UNLOCKED"));
            assertEquals(ShaftController.Mode.MINE, shaft.getMode());
            assertEquals(null, g.buildingPanel.getShown());
        });
        // the mine's own panel shows there: UPGRADE and SPELLS take a tap, the elder's bar is in sight
        app.ui.scripts.SpellUpgradePanel panel = h.call(() -> g.getPlayScreen().hud.spellUpgradePanel);
        h.waitUntil(() -> HudFaultsTest.tapReaches(panel.innerContent.getItem("upgradeBtn"))
                && HudFaultsTest.tapReaches(panel.innerContent.getItem("spellsDialogBtn")) && panel.getRootActor().getItem("plastInfo").ascendantsVisible(), 10);
        h.run(() -> {
            // earthquake: a segment cleared past the sixth shakes the mine the player sees
            assertFalse(g.world.getSystem(app.render.SpecialEffects.class).isTriggered());
            EventBus.fire("SEGMENT_CLEARED");
            assertTrue(g.world.getSystem(app.render.SpecialEffects.class).isTriggered());
        });
        // the mission done, the player's next climb to the rooftop finds the rocket gone from the roof
        toRooftop();
        h.run(() -> assertEquals("", g.player.getRoofItem()));
    }
}
