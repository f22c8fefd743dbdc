package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.tutorial.TutorialController;
import app.ui.scripts.SpellUpgradePanel;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * In the mine, the mining panel's spells button opens the spells window; a spell bought
 * there with a spell point is unlocked and put into the first free slot; a spell chosen in the
 * window and then its slot on the panel tapped goes into the first slot, and the spell it replaces
 * takes its former slot; a spell held on its slot and dragged onto another slot swaps with the
 * spell there. The player has finished the tutorial and holds a spell point (as a
 * returning player's save has it). Every tap goes through the stage's hit test where the control
 * shows on screen: the window shows more than one row, a spell above the player's level is covered
 * by its lock, the slots take taps under their highlights, and a dropped icon leaves the screen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpellsTest {

    static GameHarness h;

    @BeforeClass
    public static void start() {
        h = GameHarness.start(true);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void theSpellsWindowBuysAndEquipsSpells() throws InterruptedException {
        GameScreen game = h.game;
        CompositeActor spellsButton = h.call(() -> {
            game.player.setTutorialState(TutorialController.TutorialStep.END.getIndex());
            game.player.addSpellPoints(1);
            Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn"));
            return game.getPlayScreen().hud.spellUpgradePanel.innerContent.getItem("spellsDialogBtn", CompositeActor.class);
        });
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        h.run(() -> {
            assertEquals("mining-laser", game.player.getSpell(0));
            assertEquals("disposable-bots", game.player.getSpell(1));
            assertEquals(null, game.player.getSpell(2));
            tap(spellsButton);
            assertTrue(game.ui.spellWindow.visible);
        });
        h.frames(30);
        h.run(() -> {
            // The first two rows show at once, each with its button.
            assertTrue(reaches(row(game, "Mining Laser").getItem("changeBtn")));
            assertTrue(reaches(row(game, "Disposable Bots").getItem("changeBtn")));
        });
        // Fire Cannon unlocks on level 8: its lock covers the row, so its UNLOCK takes no tap.
        scrollTo(row(game, "Fire Cannon").getItem("unlockBtn"));
        h.run(() -> {
            tap(row(game, "Fire Cannon").getItem("unlockBtn"));
            assertFalse(game.player.isSpellUnlocked("fire-cannon"));
            assertEquals(1, game.player.getSpellPoints());
        });
        scrollTo(row(game, "Pumper Bot").getItem("unlockBtn"));
        h.run(() -> {
            // Not unlocked yet, it shows no CHANGE that would put it into a slot unpaid.
            assertFalse(reaches(row(game, "Pumper Bot").getItem("changeBtn")));
            tap(row(game, "Pumper Bot").getItem("unlockBtn"));
            assertTrue(game.player.isSpellUnlocked("pumper-bot"));
            assertEquals(0, game.player.getSpellPoints());
            assertEquals("pumper-bot", game.player.getSpell(2));
        });
        // the unlock closes the window: SPELLS opens it again
        h.waitUntil(() -> !game.ui.spellWindow.visible && HudFaultsTest.tapReaches(spellsButton), 10);
        // Its slot casts it, and the slots keep their spells.
        h.run(() -> {
            long before = game.player.getItemTimestamp("pumper-bot");
            tap(game.getPlayScreen().hud.spellUpgradePanel.getButton(2));
            assertTrue(game.player.getItemTimestamp("pumper-bot") > before);
            assertEquals("pumper-bot", game.player.getSpell(2));
            assertEquals("mining-laser", game.player.getSpell(0));
        });
        h.run(() -> tap(spellsButton));
        h.waitUntilStill(() -> row(game, "Pumper Bot").getItem("changeBtn"), 10);
        scrollTo(row(game, "Pumper Bot").getItem("changeBtn"));
        // Each tap comes in the same frame as the look that finds its control free (the coins that the
        // spells mine rebuild the list, and the bar follows the camera when a block breaks).
        tapWhenItReaches(() -> row(game, "Pumper Bot").getItem("changeBtn"));
        // The slots light up; a tap on the first slot reaches it through its highlight.
        h.waitUntil(() -> game.getPlayScreen().hud.spellUpgradePanel.getHighlight(0).isVisible(), 10);
        tapWhenItReaches(() -> game.getPlayScreen().hud.spellUpgradePanel.getButton(0));
        h.run(() -> {
            assertEquals("pumper-bot", game.player.getSpell(0));
            assertEquals("mining-laser", game.player.getSpell(2));
        });
        // The bar follows at once: with the window closed, the third slot casts the laser it now holds.
        closeSpellWindow(game);
        CompositeActor third = h.call(() -> game.getPlayScreen().hud.spellUpgradePanel.getButton(2));
        waitUntilTheBarStands(game, third);
        long before = h.call(() -> game.player.getItemTimestamp("mining-laser"));
        tapWhenItReaches(() -> third);
        assertTrue(h.call(() -> game.player.getItemTimestamp("mining-laser")) > before);
        // Held on the second slot, its spell's icon comes up; dragged onto the third slot and let go
        // there, the two slots swap their spells.
        SpellUpgradePanel panel = h.call(() -> game.getPlayScreen().hud.spellUpgradePanel);
        waitUntilTheBarStands(game, panel.getSlot(2));
        Vector2 from = h.call(() -> screen(panel.getSlot(2)));
        Vector2 to = h.call(() -> screen(panel.getSlot(3)));
        h.run(() -> Gdx.input.getInputProcessor().touchDown((int) from.x, (int) from.y, 0, 0));
        h.waitUntil(() -> panel.innerContent.getItem("slothighlight_2").isVisible(), 5);
        // The held icon is the last actor put on the stage.
        Actor icon = h.call(() -> panel.getRootActor().getStage().getRoot().getChildren().peek());
        h.run(() -> Gdx.input.getInputProcessor().touchDragged((int) (from.x + to.x) / 2, (int) from.y, 0));
        // DragAndDrop takes a drop only a quarter of a second after the drag started.
        Thread.sleep(300);
        h.run(() -> {
            Gdx.input.getInputProcessor().touchDragged((int) to.x, (int) to.y, 0);
            Gdx.input.getInputProcessor().touchUp((int) to.x, (int) to.y, 0, 0);
            assertEquals("mining-laser", game.player.getSpell(1));
            assertEquals("disposable-bots", game.player.getSpell(2));
            assertEquals("pumper-bot", game.player.getSpell(0));
            assertTrue("the dropped icon leaves the screen", icon instanceof Image && icon.getStage() == null);
        });
    }

    /** Fire, Ice and Gold Cannon, each unlocked and put into the fourth slot, cast from it and show their effects. */
    @Test
    public void unlockedCannonsCastFromTheirSlot() {
        GameScreen game = h.game;
        closeSpellWindow(game);
        String[][] cannons = {{"fire-cannon", "fire-idle"}, {"ice-cannon", "freeze-idle"}, {"gold-cannon", "gold-idle"}};
        for (String[] cannon : cannons) {
            CompositeActor slot = h.call(() -> {
                game.player.unlockSpell(cannon[0]);
                game.player.setSpell(3, cannon[0]);
                game.getPlayScreen().hud.spellUpgradePanel.refresh();
                return game.getPlayScreen().hud.spellUpgradePanel.getButton(3);
            });
            h.waitUntil(() -> HudFaultsTest.tapReaches(slot), 10);
            h.run(() -> tap(slot));
            // Half a second after the cast the cannon shows its idle effect over the block.
            h.waitUntil(() -> showsParticle(game, cannon[1]), 10);
        }
    }

    /**
     * Pumper Bot, Repair Bot, Nano Cloud and Bomb, each put into the fourth slot, cast from it onto the block and run
     * there to their end; the bots leave the block's sides each a real side, free or taken, for the next bot to land on.
     */
    @Test
    public void unlockedRepairBotNanoCloudAndBombCastFromTheirSlotAndRunToTheirEnd() {
        GameScreen game = h.game;
        closeSpellWindow(game);
        for (String spell : new String[] {"pumper-bot", "repair-bot", "nano-cloud", "bomb"}) {
            CompositeActor slot = h.call(() -> {
                game.player.unlockSpell(spell);
                game.player.setSpell(3, spell);
                game.getPlayScreen().hud.spellUpgradePanel.refresh();
                return game.getPlayScreen().hud.spellUpgradePanel.getButton(3);
            });
            h.waitUntil(() -> HudFaultsTest.tapReaches(slot), 10);
            app.world.block.SpellBlock[] block = new app.world.block.SpellBlock[1];
            app.spell.Spell cast = h.call(() -> {
                tap(slot);
                block[0] = game.getPlayScreen().getBlockController().getCurrentBlock();
                for (app.spell.Spell onBlock : block[0].getSpells()) {
                    if (spell.equals(onBlock.getName()) && !onBlock.isStopped()) {
                        return onBlock;
                    }
                }
                throw new AssertionError(spell + " is not on the block");
            });
            // The player waits the spell's own time on the game's clock: Nano Cloud's bombs burst
            // until then, also when a broken block has stopped the cloud before.
            h.waitOnTheGameClock(cast.duration, cast::isStopped, 30);
            assertFalse(spell, h.call(() -> block[0].botPositions.sides.containsKey(null)));
            // Its end frees the side that its bot took.
            assertFalse(spell, h.call(() -> block[0].botPositions.sides.containsValue(true)));
        }
    }

    /** Bomb, cast from the fourth slot, runs as long as its bubbles fall, fade and hold: 0.5 + 0.7 + 0.02 s. */
    @Test
    public void unlockedTheBombRunsForItsBubblesTime() {
        GameScreen game = h.game;
        closeSpellWindow(game);
        CompositeActor slot = h.call(() -> {
            game.player.unlockSpell("bomb");
            game.player.setSpell(3, "bomb");
            game.player.addMaterial("coal", 1); // a bomb is paid with one coal
            game.player.setItemTimestamp("bomb", 0); // past the cooldown of the bomb cast before
            game.getPlayScreen().hud.spellUpgradePanel.refresh();
            return game.getPlayScreen().hud.spellUpgradePanel.getButton(3);
        });
        h.waitUntil(() -> HudFaultsTest.tapReaches(slot), 10);
        float duration = h.call(() -> {
            tap(slot);
            for (app.spell.Spell onBlock : game.getPlayScreen().getBlockController().getCurrentBlock().getSpells()) {
                if ("bomb".equals(onBlock.getName()) && !onBlock.isStopped()) {
                    return onBlock.duration;
                }
            }
            throw new AssertionError("bomb is not on the block");
        });
        assertEquals(1.22f, duration, 0.001f);
    }

    private static boolean showsParticle(GameScreen game, String name) {
        for (com.badlogic.ashley.core.Entity entity : game.engine.getEntities()) {
            com.uwsoft.editor.renderer.components.particle.ParticleComponent particle =
                    entity.getComponent(com.uwsoft.editor.renderer.components.particle.ParticleComponent.class);
            if (particle != null && name.equals(particle.particleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A spell chosen with CHANGE and the window closed without a slot picked: a tap on a slot casts
     * its own spell and moves none, also after the coins changed (the window's list then stands stale).
     */
    @Test
    public void whenTheWindowClosesTheSlotsCastTheirOwnSpells() {
        GameScreen game = h.game;
        closeSpellWindow(game);
        CompositeActor spellsButton = h.call(() -> {
            game.player.unlockSpell("pumper-bot");
            game.player.setSpell(0, "mining-laser");
            game.player.setSpell(1, "disposable-bots");
            game.player.setSpell(2, "pumper-bot");
            game.player.setSpell(3, null);
            game.getPlayScreen().hud.spellUpgradePanel.refresh();
            return game.getPlayScreen().hud.spellUpgradePanel.innerContent.getItem("spellsDialogBtn", CompositeActor.class);
        });
        h.waitUntil(() -> HudFaultsTest.tapReaches(spellsButton), 10);
        h.run(() -> tap(spellsButton));
        h.waitUntilStill(() -> row(game, "Pumper Bot").getItem("changeBtn"), 10);
        scrollTo(row(game, "Pumper Bot").getItem("changeBtn"));
        h.run(() -> tap(row(game, "Pumper Bot").getItem("changeBtn")));
        closeSpellWindow(game);
        CompositeActor slot = h.call(() -> {
            Ui.key(com.badlogic.gdx.Input.Keys.G);
            return game.getPlayScreen().hud.spellUpgradePanel.getButton(1);
        });
        h.waitUntil(() -> HudFaultsTest.tapReaches(slot), 10);
        h.run(() -> {
            long before = game.player.getItemTimestamp("disposable-bots");
            tap(slot);
            assertTrue(game.player.getItemTimestamp("disposable-bots") > before);
            assertEquals("mining-laser", game.player.getSpell(0));
            assertEquals("disposable-bots", game.player.getSpell(1));
            assertEquals("pumper-bot", game.player.getSpell(2));
        });
    }

    /** Closes the spells window with its X when it shows, and waits until it has slid away. */
    private static void closeSpellWindow(GameScreen game) {
        h.run(() -> {
            if (game.ui.spellWindow.visible) {
                Ui.close(game.ui.spellWindow);
            }
        });
        h.waitUntil(() -> !game.ui.spellWindow.visible, 10);
    }

    /** A player's tap at the actor's middle on the screen, through the stage's hit test. */
    private static void tap(Actor actor) {
        Vector2 point = screen(actor);
        Taps.tapScreen((int) point.x, (int) point.y);
    }

    /** Waits until the camera has stopped (the bar follows it when a block breaks) and the actor stands still. */
    private static void waitUntilTheBarStands(GameScreen game, Actor actor) {
        h.waitUntil(() -> !game.getPlayScreen().shaft.getCamera().isMoving(), 10);
        h.waitUntilStill(() -> actor, 10);
    }

    /** Taps the actor as soon as the stage's hit test at its middle, in the same frame, finds it on the screen. */
    private static void tapWhenItReaches(java.util.concurrent.Callable<Actor> actor) {
        h.waitUntil(() -> {
            Actor found = actor.call();
            Vector2 point = screen(found);
            if (!reaches(found) || point.y < 0 || point.y >= Gdx.graphics.getHeight()) {
                return false;
            }
            tap(found);
            return true;
        }, 10);
    }

    /** The stage's hit test at the actor's middle finds it or one of its children. */
    private static boolean reaches(Actor actor) {
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Actor hit = actor.getStage().hit(middle.x, middle.y, true);
        return hit != null && hit.isDescendantOf(actor);
    }

    /** Scrolls the list the actor lies in until it shows, as a player's drag would. */
    private static void scrollTo(Actor actor) {
        h.run(() -> {
            Actor pane = actor.getParent();
            while (!(pane instanceof ScrollPane)) {
                pane = pane.getParent();
            }
            Vector2 place = actor.localToActorCoordinates(((ScrollPane) pane).getActor(), new Vector2(0, 0));
            ((ScrollPane) pane).scrollTo(place.x, place.y, actor.getWidth(), actor.getHeight());
            ((ScrollPane) pane).updateVisualScroll();
        });
        h.frames(5);
    }

    /** The actor's centre in screen coordinates, where a finger presses it. */
    private static Vector2 screen(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().stageToScreenCoordinates(point);
    }

    /** The spells window's row of the spell with this title. */
    private static CompositeActor row(GameScreen game, String title) {
        CompositeActor container = game.ui.spellWindow.actor.getItem("container", CompositeActor.class);
        for (Actor child : container.getChildren()) {
            if (child instanceof ScrollPane) {
                for (Actor row : ((Table) ((ScrollPane) child).getActor()).getChildren()) {
                    Label label = (Label) ((CompositeActor) row).getItem("title");
                    if (label.getText().toString().equals(title)) {
                        return (CompositeActor) row;
                    }
                }
            }
        }
        throw new AssertionError("no row for " + title);
    }
}
