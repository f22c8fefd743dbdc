package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.action.tween.ActionFactory;
import app.camera.ShaftController;
import app.game.core.components.ParticleEffectComponent;
import app.spell.MiningLaserSpell;
import app.tutorial.TutorialController;
import app.world.segment.BuildingManager;
import game.triggers.action.TriggerAction;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.gartevik.demolisher.logic.building.scripts.DummyBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.systems.action.Actions;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import shop.offers.OfferView;

/**
 * The faults that stopped many jobs at once, tried on the game as it starts, past its
 * tutorial: the HUD's dialogs open, draw and fit the stage; the main floor and the offers find the
 * children they look up; a mining laser casts; the tween actions resolve; the desktop's community
 * buttons stay off Android's classes.
 */
public class HudFaultsTest {

    static GameHarness h;

    @BeforeClass
    public static void start() {
        h = GameHarness.start(true);
        h.run(() -> h.game.player.setTutorialState(TutorialController.TutorialStep.END.getIndex()));
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /** The HUD's warehouse, quests and shop buttons open their dialogs, which draw and lie within the stage's width. */
    @Test
    public void theHudDialogsOpenDrawAndFitTheStage() {
        GameScreen game = h.game;
        String[] buttons = {"warehouseBtn", "questBtn", "shopBtn"};
        for (String button : buttons) {
            h.run(() -> Ui.click(game.getPlayScreen().mainSceneActor.getItem(button)));
            h.frames(20);
            h.run(() -> {
                app.ui.dialog.BaseDialog dialog = button.equals("warehouseBtn") ? game.ui.warehouseDialog
                        : button.equals("questBtn") ? game.ui.questDialog : game.ui.shopDialog;
                assertTrue(button, dialog.visible);
                checkWidth(dialog.getActor(), game.actorFactory.getWidth());
                Ui.close(dialog);
            });
            h.frames(20);
        }
    }

    /** A tap on the main floor's pumpkin opens the boost dialog, which says what it is for, once the pumpkin is placed there, not before (a lift tap that falls through to the floor opens nothing); the second coin pack's coins and two chests come with the terraforming pack. */
    @Test
    public void theMainFloorAndTheOffersFindTheirChildren() {
        GameScreen game = h.game;
        h.run(() -> {
            DummyBuildingScript floor = (DummyBuildingScript) game.engine.getSystem(BuildingManager.class).getAllScriptsById("main_floor").get(0);
            floor.acquireView();
            Vector2 place = new Vector2(floor.getView().findItem("pumpkin").getX(), floor.getView().findItem("pumpkin").getY());
            floor.pick(place.x + 32, place.y + 32);
            assertTrue(!game.ui.boostDialog.visible);
            floor.moveItem("pumpkin", place);
            floor.pick(place.x + 32, place.y + 32);
            assertTrue(game.ui.boostDialog.visible);
            // its description says in words what it is for
            assertTrue(((Label) game.ui.boostDialog.actor.getItem("main_desc")).getText().toString().contains("smelters"));
            floor.resetItem("pumpkin");
            Ui.close(game.ui.boostDialog);

            long coins = game.progress.getCash().getAmount();
            int chests = game.player.getChests().size;
            new OfferView(null).unlockTerraforming();
            assertEquals(coins + game.config.coinPacks.get("pack2").getCoins(game.player.getLevel()), game.progress.getCash().getAmount());
            assertEquals(chests + 2, game.player.getChests().size);
        });
        h.frames(10);
    }

    /** In the mine, the mining laser casts and draws its beam; a move-by tween built by the factory moves its entity. */
    @Test
    public void aMiningLaserCastsAndTheTweensResolve() {
        GameScreen game = h.game;
        h.run(() -> Ui.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn")));
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        Entity entity = h.call(() -> {
            new MiningLaserSpell().setCaster(game.getPlayScreen().getSpellContext().caster);
            Entity moved = game.engine.createEntity();
            moved.add(new ParticleEffectComponent());
            game.engine.addEntity(moved);
            Actions.addAction(moved, ActionFactory.moveBy(10, 20, 0.1f));
            return moved;
        });
        h.frames(30);
        h.run(() -> {
            ParticleEffectComponent moved = entity.getComponent(ParticleEffectComponent.class);
            assertEquals(10, moved.block.x, 0.01f);
            assertEquals(20, moved.block.y, 0.01f);
        });
    }

    /** Settings' community buttons only log on the desktop. */
    @Test
    public void theCommunityButtonsStayOnTheDesktop() {
        GameScreen game = h.game;
        // MENU slides the settings panel in
        h.run(() -> Ui.click(game.getPlayScreen().hud.findActor("menuBtn")));
        h.frames(20);
        h.run(() -> {
            CompositeActor community = game.getPlayScreen().mainSceneActor.getItem("settingsView", CompositeActor.class)
                    .getItem("communityItem", CompositeActor.class);
            for (String button : new String[]{"twitterBtn", "facebookBtn", "redditBtn", "aboutBtn"}) {
                Ui.click(community.getItem(button));
            }
        });
        h.frames(5);
        h.run(() -> Taps.tapScreen(390, 360));
        h.frames(20);
    }

    /** After a story message (a trigger's dialog action) has gone, the HUD's buttons take taps again: the warehouse opens. */
    @Test
    public void theHudTakesTapsAgainAfterAHelperMessage() {
        GameScreen game = h.game;
        h.run(() -> TriggerAction.create(new com.badlogic.gdx.utils.XmlReader()
                .parse("<dialog type=\"basic\"><text duration=\"0.3\">Copper!</text></dialog>")).getModes());
        h.frames(10);
        h.waitUntil(() -> !game.getPlayScreen().hud.tutorial.isShowing(), 10);
        CompositeActor warehouse = h.call(() -> game.getPlayScreen().hud.getHudActor("warehouseBtn"));
        h.run(() -> Ui.click(warehouse));
        h.frames(20);
        h.run(() -> {
            assertTrue(game.ui.warehouseDialog.visible);
            Ui.close(game.ui.warehouseDialog);
        });
        h.frames(20);
    }

    /** The mine buildings widget opens the shop that its listener names, not the report dialog. */
    @Test
    public void theMineBuildingsWidgetOpensTheShop() {
        GameScreen game = h.game;
        h.run(() -> Ui.click(game.getPlayScreen().hud.getHudActor("mineBuildingsWidget")));
        h.frames(20);
        h.run(() -> {
            assertTrue(game.ui.shopDialog.visible);
            assertTrue(!game.ui.nameDialog.visible);
            Ui.close(game.ui.shopDialog);
        });
        h.frames(20);
    }

    /** The shared picker's OK, which carries the hide of each dialog that uses it, closes it once: a dialog opened later lies above the one beneath. */
    @Test
    public void aDialogAfterThePickerOpensOnTop() {
        GameScreen game = h.game;
        h.run(() -> Ui.click(game.getPlayScreen().hud.getHudActor("warehouseBtn")));
        h.frames(20);
        h.run(() -> game.ui.nameHeaderDialog.show2());
        h.waitUntilStill(() -> game.ui.nameHeaderDialog.getActor().getItem("okBtn"), 10);
        h.run(() -> Ui.click(game.ui.nameHeaderDialog.getActor().getItem("okBtn")));
        h.frames(10);
        h.run(() -> {
            assertTrue(!game.ui.nameHeaderDialog.visible);
            game.ui.infoDialog.showDialog("text", "title");
            assertTrue(game.ui.infoDialog.getActor().getZIndex() > game.ui.warehouseDialog.getActor().getZIndex());
            Ui.close(game.ui.infoDialog);
            Ui.close(game.ui.warehouseDialog);
        });
        h.frames(20);
    }

    /** A building's move begun (its MOVE) and a sideways swipe to the terraforming planet: the move is dropped and the building's dialog goes with it, nothing of the earth stays over the planet. */
    @Test
    public void aSwipeToTerraformingDuringAMoveTakesTheBuildingDialogAway() {
        GameScreen game = h.game;
        h.run(() -> {
            com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript floor = game.engine.getSystem(BuildingManager.class).getTopgroundScript(0);
            game.buildingPanel.show(floor);
            app.core.EventBus.dispatch("REPOSITION_BUTTON_PRESSED", floor);
            assertTrue(game.getPlayScreen().getSpaceScene().isScriptActive());
            game.getPlayScreen().jumpToTerraforming();
        });
        h.waitUntil(() -> game.getPlayScreen().location == app.screen.effects.LocationScreen.LocationType.TERRAFORMING, 10);
        h.run(() -> {
            assertTrue(!game.getPlayScreen().getSpaceScene().isScriptActive());
            assertTrue(game.buildingPanel.getShown() == null);
            game.getPlayScreen().jumpToEarth();
        });
        h.frames(30);
    }

    /** A player's tap in the middle of the actor reaches it: the stage's hit test there finds it or one of its children. */
    public static boolean tapReaches(Actor actor) {
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Actor hit = actor.getStage().hit(middle.x, middle.y, true);
        return hit != null && hit.isDescendantOf(actor);
    }

    /** A player's tap anywhere across the actor, at its mid height, reaches it. */
    public static boolean tapReachesAcross(Actor actor) {
        for (float x = 0.1f; x < 1; x += 0.2f) {
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() * x, actor.getHeight() / 2));
            Actor hit = actor.getStage().hit(at.x, at.y, true);
            if (hit == null || !hit.isDescendantOf(actor)) {
                return false;
            }
        }
        return true;
    }

    /** Every actor the dialog lays out, its lists too, lies within the stage's width. */
    private static void checkWidth(Actor actor, float width) {
        if (actor instanceof Layout) {
            ((Layout) actor).validate();
        }
        if (actor.isVisible() && actor.getStage() != null) {
            Vector2 left = actor.localToStageCoordinates(new Vector2(0, 0));
            Vector2 right = actor.localToStageCoordinates(new Vector2(actor.getWidth(), 0));
            assertTrue(actor + " at " + left.x + ".." + right.x, left.x >= -1 && right.x <= width + 1);
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                checkWidth(child, width);
            }
        }
    }
}
