package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;
import app.screen.effects.LocationScreen;
import app.ui.drop.GradientRectActor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.TerraformingData;
import com.gartevik.demolisher.logic.building.scripts.TerraformingBuildingScript;
import com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Terraforming, from a save with the terraforming pack bought: on the terraforming side two
 * buildings of different kinds (ozonizer, oxygenium) are built from the new-building panel; each one's
 * first slot is started for its materials and finished for crystals, which raises its index; a slot
 * whose materials the player lacks starts nothing. The indexes open over the shaft's panels with TERR SCREEN
 * and with the bottom bar's TERRAFORMING button, and the ozone bar grows once the ozonizer's slot has run.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TerraformingTest {

    static GameHarness h;
    static GameScreen g;

    @BeforeClass
    public static void start() {
        GameHarness.deleteSaves();
        long now = System.currentTimeMillis();
        GameHarness.writeSave("{UUID:terra,lastSaved:" + now + ",lastIngame:" + now + ",dataVersion:19,abTestGroup:GROUP_A,terraformingData:{},"
                + "asteroidMineData:{currentSegment:0,currDmgMap:" + AsteroidTest.DMG_MAP + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},"
                // One Earth floor, and the terraforming base on the floor after it, as a new save has them: the new
                // buildings take the terraforming side's next floors, above the base.
                + "introShown:true,ownedBuildings:[" + String.format(AsteroidTest.BUILDING, "main_floor", 0, 0) + ","
                + String.format(AsteroidTest.BUILDING, "terraforming_base_building", 1, 1) + "],currentBlock:{},cageReward:{},"
                + "cash:{data:50000},crystals:{data:500},materials:{water-barell:{data:30},sulfur:{data:30}},materialSellSettings:{},learnedRecipeItems:[],"
                + "hiddenRecipiesUnlockMap:[],featureUnlockMap:[terraforming],unlockedSpells:[mining-laser,disposable-bots],triggerCalled:{welcome_dialog:true,intro_flight:true},"
                + "spellUsedTime:{},locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{q_row_10:1,q_build_mining:1,q_build_smelter:1,q_gain_coins:1000,q_upgrade_mining:1,q_unlock_spell:1},questStringProgressMap:{},"
                + "questUnlockMap:{},mineData:{currentSegment:7,currDmgMap:" + AsteroidTest.DMG_MAP + "},currentLevel:10,tutorialState:5,explorables:[],"
                + "newAbTestGroup:GROUP_A,universalScheduler:{cursorTime:" + now / 1000 + ",timers:[]},"
                + "seed:378926247,bulkConfig:{},isGDPRConsentReceived:true,"
                + "asteroidData:{selectedAsteroidID:\"\",miningAsteroidID:\"\",specialAsteroidsUnlockList:[],asteroidLog:[]}}");
        h = GameHarness.start(false);
        g = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void twoBuildingsOfDifferentKindsRaiseTheirIndexes() {
        h.run(() -> g.player.addCollectionItem("CA10")); // ITEMS shows
        h.run(() -> Taps.click(g.getPlayScreen().hud.findActor("terraformingLocBtn")));
        h.waitUntil(() -> g.getPlayScreen().getLocation() == LocationScreen.LocationType.TERRAFORMING, 10);
        AsteroidTest.waitForTheJumpsFlash(h, g);
        // EARTH stands below ITEMS, as TERRA does on Earth: a tap at each reaches it.
        h.waitUntilStill(() -> g.getPlayScreen().hud.findActor("earthLocBtn"), 10);
        h.run(() -> {
            for (String name : new String[]{"collectionsBtn", "earthLocBtn"}) {
                assertTrue(name, HudFaultsTest.tapReaches(g.getPlayScreen().hud.findActor(name)));
            }
        });
        h.frames(60); // the new-building panel slides up at the rooftop
        assertEquals(0, ozoneIndexShown("terrScreenBtn"), 0.01f);
        // GO UP and TERRAFORMING lie side by side: a tap anywhere across each reaches it.
        h.run(() -> {
            for (String name : new String[]{"goUpBtn", "terraformingBtn"}) {
                assertTrue(name, HudFaultsTest.tapReachesAcross(g.getPlayScreen().hud.getCrossroadActor(name)));
            }
        });
        // At the rooftop the lift slides in at the right: INDEXES stops beside its ^, and CLOSE stays whole on
        // the screen however often the indexes open there: the player taps its left end.
        toRooftop();
        h.waitUntil(() -> !g.getPlayScreen().shaft.getCamera().isMoving(), 5);
        Actor close = h.call(() -> g.getPlayScreen().hud.findActor("closeTeraformingBtn"));
        for (int i = 0; i < 3; i++) {
            h.run(() -> {
                assertTrue(HudFaultsTest.tapReaches(((CompositeActor) g.getPlayScreen().hud.findActor("buildingLift")).getItem("up")));
                Taps.click(g.getPlayScreen().hud.findActor("terrScreenBtn"));
            });
            h.waitUntil(close::isVisible, 5);
            h.run(() -> Ui.clickAt(close, close.getWidth() * 0.05f, close.getHeight() / 2));
            h.waitUntil(() -> !close.isVisible(), 5);
        }
        TerraformingBuildingScript ozonizer = build("ozonize_building");
        runFirstSlot(ozonizer, TerraformingData.OZON, "sulfur");
        // The second slot asks for 50 sulfur, more than the 20 left: the game offers the shop, nothing starts.
        h.run(() -> {
            Taps.click(((BuildingDialog2) ozonizer.getBuildingView()).findActor("item_1"));
            Taps.click(((BuildingDialog2) ozonizer.getBuildingView()).getButton("Start"));
            assertFalse(ozonizer.isWorking());
            assertTrue(g.ui.confirmDialog.visible);
            assertEquals(20, g.player.getMaterialAmount("sulfur"));
            g.ui.closeAllDialogs();
        });
        // Back on Earth, the bottom bar's TERRAFORMING button moves to the planet and opens its indexes.
        // The ozonizer's dialog lies over EARTH: the player swipes down to the crossroad first.
        for (int i = 0; i < 10 && h.call(() -> g.getPlayScreen().shaft.getMode()) != app.camera.ShaftController.Mode.CROSSROAD; i++) {
            h.run(() -> EventBus.dispatch("INPUT_SWIPE", 0));
            h.frames(30);
        }
        h.waitUntilStill(() -> g.getPlayScreen().hud.findActor("earthLocBtn"), 10);
        h.run(() -> Taps.click(g.getPlayScreen().hud.findActor("earthLocBtn")));
        h.waitUntil(() -> g.getPlayScreen().getLocation() == LocationScreen.LocationType.EARTH, 10);
        AsteroidTest.waitForTheJumpsFlash(h, g);
        h.frames(60);
        assertTrue(ozoneIndexShown("terraformingBtn") > 10); // a bar that reads, not a line
        assertEquals(LocationScreen.LocationType.TERRAFORMING, h.call(() -> g.getPlayScreen().getLocation()));
        TerraformingBuildingScript oxygenium = build("oxygenium_building");
        runFirstSlot(oxygenium, TerraformingData.OXYGEN, "water-barell");
        // The atmosphere's oxygen, a small index (a thousand of its 625000), shows as a bar a player sees
        // beside the INDEXES of the rooftop; a tap on it opens the atmosphere's tooltip, whole on the screen.
        toRooftop();
        h.waitUntil(() -> !g.getPlayScreen().shaft.getCamera().isMoving(), 5);
        h.run(() -> Taps.click(g.getPlayScreen().hud.findActor("terrScreenBtn")));
        // the indexes slide in, and the oxygen bar (the atmosphere's right bar; the nitrogen one is empty) grows to a length a player sees
        h.waitUntilStill(() -> atmosphere().getItem("container"), 5);
        h.waitUntil(() -> oxygenBar().getBarHeight() >= 16, 5);
        h.run(() -> {
            CompositeActor atmosphere = atmosphere();
            CompositeActor container = atmosphere.getItem("container");
            GradientRectActor oxygen = oxygenBar();
            assertTrue("oxygen " + oxygen.getBarHeight(), oxygen.getBarHeight() >= 16 && oxygen.getX() + oxygen.getBarHeight() <= container.getWidth());
            Ui.clickAt(atmosphere, container.getX() + oxygen.getX() + oxygen.getBarHeight() / 2, container.getY() + container.getHeight() / 2);
        });
        String text = h.call(() -> EventBus.translate("$CD_TERRAFORMING_TOOLTIP_TEXT_ATMOSPHERE"));
        h.waitUntilStill(() -> tooltipLabel(((Actor) g.getPlayScreen().hud.findActor("terrScreenBtn")).getStage().getRoot(), text), 5);
        h.run(() -> {
            Label shown = tooltipLabel(((Actor) g.getPlayScreen().hud.findActor("terrScreenBtn")).getStage().getRoot(), text);
            com.badlogic.gdx.math.Vector2 low = shown.localToStageCoordinates(new com.badlogic.gdx.math.Vector2());
            com.badlogic.gdx.math.Vector2 high = shown.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(shown.getWidth(), shown.getHeight()));
            assertTrue("tooltip " + low + " " + high, low.x >= 0 && low.y >= 0 && high.x <= shown.getStage().getWidth() && high.y <= shown.getStage().getHeight());
        });
    }

    @Test
    public void whenTheFloraGrowsAndTheFaunaIsWholeTheStoryGoesOn() {
        // The main quests done, the flora building stands (the last of them, turn_on_flora_building, an achievement too, which floraOn reads): a third of
        // the flora range grown greets the plants; the whole fauna starts the final terraforming movie.
        Actor close = h.call(() -> g.getPlayScreen().hud.findActor("closeTeraformingBtn"));
        h.run(() -> Taps.click(close)); // the first test left the indexes open
        h.waitUntil(() -> !close.isVisible(), 5);
        TerraformingBuildingScript flora = build("flora_building");
        h.waitUntil(() -> g.player.isAchievementComplete("turn_on_flora_building"), 10);
        h.run(() -> g.getPlayScreen().shaftController.goToFloor(flora.getFloor()));
        h.waitUntil(() -> g.buildingPanel.getShown() == flora.getBuildingView(), 10);
        h.waitUntilStill(() -> flora.getBuildingView(), 10);
        h.run(() -> g.player.addFlora(TerraformingData.FLORA_RANGE / 3));
        // the helper's line shows in front of the flora building's panel
        Actor root = h.call(() -> ((Actor) g.getPlayScreen().hud.findActor("terrScreenBtn")).getStage().getRoot());
        h.waitUntil(() -> tooltipLabel(root, "The plants are growing!") != null, 10); // placed at once, it stays 3 s
        h.run(() -> assertTrue(HudFaultsTest.tapReaches(tooltipLabel(root, "The plants are growing!").getParent())));
        h.run(() -> {
            assertTrue(g.player.getTriggerCalled("flora_on"));
            assertFalse(g.player.getTriggerCalled("final_terraforming"));
            g.player.addFauna(TerraformingData.FAUNA_RANGE);
            assertTrue(g.player.getTriggerCalled("final_terraforming"));
            assertTrue(g.player.isFeatureUnlocked(app.game.ButtonNames.terraformingFinalMovieStart));
            // the movie shows whole: the middle of the screen reaches neither the indexes nor a building's panel
            Actor hit = root.getStage().hit(root.getStage().getWidth() / 2, root.getStage().getHeight() / 2, true);
            assertFalse(hit != null && (hit.isDescendantOf((Actor) g.uiRoot.getItem("terraformingContainer")) || hit.isDescendantOf(g.uiRoot.buildingDialogLayer)));
        });
        // the movie ends on the terraforming side's HUD, not the indexes' one: no CLOSE, EARTH and GO DOWN take taps
        Actor earth = h.call(() -> g.getPlayScreen().hud.findActor("earthLocBtn"));
        Actor goDown = h.call(() -> g.getPlayScreen().hud.getCrossroadActor("goDownBtn"));
        h.waitUntil(() -> !close.isVisible() && earth.isVisible() && HudFaultsTest.tapReaches(goDown), 90); // the movie runs 19 s of the game's clock
        h.waitUntilStill(() -> earth, 10);
        h.run(() -> assertTrue(HudFaultsTest.tapReaches(earth)));
        h.run(() -> Taps.click(earth));
        h.waitUntil(() -> g.getPlayScreen().getLocation() == LocationScreen.LocationType.EARTH, 10);
    }

    /** The atmosphere's index on the terraforming indexes panel. */
    private static CompositeActor atmosphere() {
        return ((CompositeActor) ((CompositeActor) g.uiRoot.getItem("terraformingContainer")).getChildren().peek()).getItem("mainProgressBar");
    }

    /** The atmosphere's right bar, the oxygen's (the nitrogen one is empty). */
    private static GradientRectActor oxygenBar() {
        return (GradientRectActor) ((CompositeActor) atmosphere().getItem("container")).getChildren().get(1);
    }

    /** The shown label with the text (a tooltip's), or null. */
    private static Label tooltipLabel(Actor actor, String text) {
        if (actor instanceof Label && actor.isVisible() && text.contentEquals(((Label) actor).getText())) {
            return (Label) actor;
        }
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
            for (Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) {
                Label found = tooltipLabel(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the indexes with the HUD's button of that name, checks that each index bar takes a tap at its
     * middle (nothing lies over it), closes them again and answers the height the bar shows.
     */
    private float ozoneIndexShown(String button) {
        h.run(() -> {
            Actor open = button.equals("terrScreenBtn") ? g.getPlayScreen().hud.findActor(button)
                    : g.getPlayScreen().hud.getCrossroadActor(button);
            Taps.click(open);
        });
        h.frames(90); // the bar grows to its value in a second
        return h.call(() -> {
            CompositeActor container = (CompositeActor) g.uiRoot.getItem("terraformingContainer");
            CompositeActor indexes = (CompositeActor) container.getChildren().peek();
            for (String index : new String[] {"ozonProgressBar", "oceanProgressBar", "floraProgressBar", "faunaProgressBar"}) {
                assertTrue(index, HudFaultsTest.tapReaches(indexes.getItem(index)));
            }
            CompositeActor bar = indexes.getItem("ozonProgressBar");
            float shown = 0;
            for (Actor part : ((CompositeActor) bar.getItem("container")).getChildren()) {
                if (part instanceof GradientRectActor) {
                    java.lang.reflect.Field height = GradientRectActor.class.getDeclaredField("barWidth");
                    height.setAccessible(true);
                    shown = height.getFloat(part);
                }
            }
            Taps.click(g.getPlayScreen().hud.findActor("closeTeraformingBtn"));
            return shown;
        });
    }

    /** Swipes up to the rooftop, where the new-building panel lists the terraforming buildings. */
    private void toRooftop() {
        for (int i = 0; i < 20 && !h.call(() -> g.buildingDialog.visible); i++) {
            h.run(() -> {
                if (!g.getPlayScreen().shaft.isBlocked() && !g.getPlayScreen().shaft.getCamera().isMoving()) {
                    EventBus.dispatch("INPUT_SWIPE", 1);
                }
            });
            h.frames(20);
        }
    }

    /** Builds the terraforming building from the new-building panel at the rooftop. */
    private TerraformingBuildingScript build(String id) {
        toRooftop();
        h.run(() -> {
            String name = g.gameData.buildingData.blueprints.get(id).name;
            for (Actor item : NewGameTest.newBuildingItems(g).getChildren()) {
                CompositeActor panel = (CompositeActor) item;
                // The panel's title wraps the building's name over lines.
                if (((Label) panel.getItem("title")).getText().toString().replaceAll("\\s+", " ").trim().equals(name)) {
                    Ui.scrollTo(panel); // the list swiped sideways to the building
                    Taps.click(panel.getItem("buildBtn"));
                }
            }
        });
        h.waitUntil(() -> g.getPlayScreen().getSpaceScene().getTerraformingScript(id) != null
                && g.getPlayScreen().getSpaceScene().getTerraformingScript(id).getVO().isDeployed, 40);
        return h.call(() -> g.getPlayScreen().getSpaceScene().getTerraformingScript(id));
    }

    /** Starts the building's first slot (ten of the material) and finishes it for crystals: its index rises. */
    private void runFirstSlot(TerraformingBuildingScript script, String index, String material) {
        h.run(() -> g.getPlayScreen().shaftController.goToFloor(script.getFloor()));
        h.waitUntil(() -> g.buildingPanel.getShown() == script.getBuildingView(), 10);
        h.waitUntilStill(() -> script.getBuildingView(), 10); // the dialog slides in before a player taps it
        h.run(() -> {
            int stock = g.player.getMaterialAmount(material);
            int crystals = g.player.getCrystals();
            Taps.click(((BuildingDialog2) script.getBuildingView()).getButton("Start"));
            assertTrue(script.isWorking());
            assertEquals(stock - 10, g.player.getMaterialAmount(material));
            assertEquals(0, g.player.getTerraformingResource(index));
            // FINISH NOW wraps between its words inside its button
            com.uwsoft.editor.renderer.scene2d.CompositeActor finish = (com.uwsoft.editor.renderer.scene2d.CompositeActor) ((BuildingDialog2) script.getBuildingView()).getButton("FinishNow");
            app.ui.dialog.CollectionsLogsQuestsTest.keepsWords(finish.getItem("textLbl"));
            app.ui.dialog.CollectionsLogsQuestsTest.fits(finish.getItem("textLbl"), finish, null);
            Taps.click(finish);
            Taps.click(g.ui.confirmDialog.actor.getItem("confirmBtn"));
            assertFalse(script.isWorking());
            assertTrue(g.player.getCrystals() < crystals);
            // A tenth of the slot's 1000 for each tenth of its time left, the current one included.
            assertTrue(g.player.getTerraformingResource(index) >= 1000);
        });
    }
}
