package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.save.data.BuildingSlot;
import app.tutorial.TutorialController;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * In the mine, the mining panel's upgrade button opens the upgrade dialog; its upgrade
 * button, paid in coins, raises the mining level, and without the coins it opens the quick offer
 * (the shop's coin packs) instead. The damages it shows, now and at the next level, are those a tap
 * on the block does at these levels. The player has finished the tutorial (as a returning player's
 * save has it), which the quick offer requires.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiningLevelTest {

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
    public void theUpgradeRaisesTheLevelWhenPaidAndShowsTheQuickOfferWhenNot() {
        GameScreen game = h.game;
        h.run(() -> {
            game.player.setTutorialState(TutorialController.TutorialStep.END.getIndex());
            game.player.addCash(100);
            Taps.click(game.getPlayScreen().hud.getCrossroadActor("goDownBtn"));
        });
        h.waitUntil(() -> game.getPlayScreen().shaft.getMode() == ShaftController.Mode.MINE, 20);
        // The damages the dialog shows, now and at the next level, are those a tap does at these levels.
        String tapped = tapDamage();
        CompositeActor buy = open();
        String next = h.call(() -> {
            assertEquals(tapped, shown("currentDmg"));
            return shown("nextDmg");
        });
        // Level 1 costs 15 coins, level 2 costs 18.
        h.run(() -> {
            long cash = game.player.getCash().getValue();
            assertEquals(0, game.player.getLevel());
            Taps.click(buy);
            assertEquals(1, game.player.getLevel());
            assertEquals(cash - 15, game.player.getCash().getValue());
            assertEquals(next, shown("currentDmg"));
            Ui.close(game.ui.spellUpgradeDialog);
        });
        h.waitUntil(() -> !game.ui.spellUpgradeDialog.visible, 10);
        assertEquals(next, tapDamage());
        open();
        h.run(() -> {
            long cash = game.player.getCash().getValue();
            Taps.click(buy);
            assertEquals(2, game.player.getLevel());
            assertEquals(cash - 18, game.player.getCash().getValue());
            game.player.changeCash(-(game.player.getCash().getValue() - 7), false);
            Taps.click(buy);
            assertEquals(2, game.player.getLevel());
            assertEquals(7, game.player.getCash().getValue());
            assertTrue("the quick offer", game.ui.shopDialog.visible);
        });
        h.waitUntil(() -> !game.ui.spellUpgradeDialog.visible, 10);
        // Level 3 is bought for 24 coins; from there levels.json prices the upgrade (to level 5, in coal
        // and copper) and the panel opens the level dialog, whose damages are a tap's too.
        h.run(() -> {
            Ui.close(game.ui.shopDialog);
            game.player.addCash(24);
        });
        h.waitUntil(() -> !game.ui.shopDialog.visible, 10);
        open();
        h.run(() -> {
            Taps.click(buy);
            assertEquals(3, game.player.getLevel());
            Ui.close(game.ui.spellUpgradeDialog);
        });
        h.waitUntil(() -> !game.ui.spellUpgradeDialog.visible, 10);
        String tapped3 = tapDamage();
        h.run(() -> Taps.click(game.getPlayScreen().hud.spellUpgradePanel.innerContent.getItem("upgradeBtn")));
        h.waitUntil(() -> game.ui.buildingUpgradeDialog.visible && game.ui.buildingUpgradeDialog.actor.getActions().size == 0, 10);
        String next3 = h.call(() -> {
            assertEquals(tapped3, shown(game.ui.buildingUpgradeDialog, "currentDmg"));
            // the spell points line says how many there are, not the layout's bare heading
            assertEquals("Spell points available: " + game.player.getSpellPoints(), shown(game.ui.buildingUpgradeDialog, "spellPoints"));
            game.player.addMaterial("coal", 20);
            game.player.addMaterial("copper", 10);
            Taps.click(game.ui.buildingUpgradeDialog.actor.getItem("upgradeBtn"));
            assertEquals(4, game.player.getLevel());
            return shown(game.ui.buildingUpgradeDialog, "nextDmg");
        });
        h.waitUntil(() -> !game.ui.buildingUpgradeDialog.visible, 10);
        assertEquals(next3, tapDamage());
    }

    /**
     * UPGRADE goes on past level 49 (the cap stood at 48 while the open zones need far more), up to four
     * levels a segment of the zones the cap opens; there it is locked, and its warning says so in words,
     * clear of the dialog's other texts.
     */
    @Test
    public void upgradeGoesPastLevel49AndTheCapWarningReadsInWords() {
        GameScreen game = h.game;
        h.run(() -> {
            game.player.setCurrentLevel(48);
            game.player.addCash(1000000);
        });
        CompositeActor buy = open();
        h.run(() -> {
            Taps.click(buy);
            Taps.click(buy);
            assertEquals(50, game.player.getLevel());
            assertFalse(game.ui.spellUpgradeDialog.actor.getItem("lock").isVisible());
            Ui.close(game.ui.spellUpgradeDialog);
        });
        h.waitUntil(() -> !game.ui.spellUpgradeDialog.visible, 10);
        h.run(() -> game.player.setCurrentLevel(4 * 12 * 4 - 1));
        open();
        h.run(() -> {
            Taps.click(buy);
            assertEquals(192, game.player.getLevel());
            com.badlogic.gdx.scenes.scene2d.Actor lock = game.ui.spellUpgradeDialog.actor.getItem("lock");
            assertTrue(lock.isVisible());
            assertEquals("You have reached level 193, the level cap: the next level is not available yet.", shown((CompositeActor) lock, "text"));
            for (String text : new String[] {"lvl", "currentDmgCaption", "currentDmg", "nextDmgCaption", "nextDmg", "upgradeBtn"}) {
                assertFalse(text, onStage(lock).overlaps(onStage(game.ui.spellUpgradeDialog.actor.getItem(text))));
            }
        });
    }

    private static com.badlogic.gdx.math.Rectangle onStage(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        com.badlogic.gdx.math.Vector2 from = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(0, 0));
        com.badlogic.gdx.math.Vector2 to = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(actor.getWidth(), actor.getHeight()));
        return new com.badlogic.gdx.math.Rectangle(from.x, from.y, to.x - from.x, to.y - from.y);
    }

    /** Opens the dialog from the mining panel's upgrade button and waits for its slide; returns its upgrade button. */
    private static CompositeActor open() {
        GameScreen game = h.game;
        h.run(() -> Taps.click(game.getPlayScreen().hud.spellUpgradePanel.innerContent.getItem("upgradeBtn")));
        h.waitUntil(() -> game.ui.spellUpgradeDialog.visible && game.ui.spellUpgradeDialog.actor.getActions().size == 0, 10);
        return h.call(() -> game.ui.spellUpgradeDialog.actor.getItem("upgradeBtn", CompositeActor.class));
    }

    private static String shown(String label) {
        return shown(h.game.ui.spellUpgradeDialog, label);
    }

    private static String shown(app.ui.dialog.BaseDialog dialog, String label) {
        return shown(dialog.actor, label);
    }

    private static String shown(CompositeActor actor, String label) {
        return actor.getItem(label, com.badlogic.gdx.scenes.scene2d.ui.Label.class).getText().toString();
    }

    /** A tap on the block, as in DigTest; returns the damage the block took from it. */
    private static String tapDamage() {
        String[] dealt = new String[1];
        EventListener listener = new EventListener() {
            public String[] getEvents() {
                return new String[] {"BLOCK_DMG"};
            }

            public GameMode[] getModes() {
                return null;
            }

            public void onEvent(String event, Object data) {
                dealt[0] = ((BuildingSlot) data).reward.toString();
            }
        };
        h.run(() -> {
            EventBus.addListener(listener);
            Taps.tapScreen(200, 530);
        });
        h.waitUntil(() -> dealt[0] != null, 10);
        h.run(() -> EventBus.removeListener(listener));
        return dealt[0];
    }
}
