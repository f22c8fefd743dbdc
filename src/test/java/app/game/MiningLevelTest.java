package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.ShaftController;
import app.tutorial.TutorialController;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 13: in the mine, the mining panel's upgrade button opens the upgrade dialog; its upgrade
 * button, paid in coins, raises the mining level, and without the coins it opens the quick offer
 * (the shop's coin packs) instead. The player has finished the tutorial (as a returning player's
 * save has it), which the quick offer requires.
 */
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
        h.run(() -> Taps.click(game.getPlayScreen().hud.spellUpgradePanel.innerContent.getItem("upgradeBtn")));
        h.frames(10);
        CompositeActor buy = h.call(() -> {
            assertTrue(game.ui.spellUpgradeDialog.visible);
            return game.ui.spellUpgradeDialog.actor.getItem("upgradeBtn", CompositeActor.class);
        });
        // Level 1 costs 15 coins, level 2 costs 18.
        h.run(() -> {
            long cash = game.player.getCash().getValue();
            assertEquals(0, game.player.getLevel());
            Taps.click(buy);
            assertEquals(1, game.player.getLevel());
            assertEquals(cash - 15, game.player.getCash().getValue());
            Taps.click(buy);
            assertEquals(2, game.player.getLevel());
            assertEquals(cash - 33, game.player.getCash().getValue());
            game.player.changeCash(-(cash - 40), false);
            Taps.click(buy);
            assertEquals(2, game.player.getLevel());
            assertEquals(7, game.player.getCash().getValue());
            assertTrue("the quick offer", game.ui.shopDialog.visible);
        });
        h.frames(30);
        h.run(() -> assertFalse(game.ui.spellUpgradeDialog.visible));
    }
}
