package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.AesCipher;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A player past level 15 comes back after 40 minutes; his bot had started its hour of claiming
 * at the first mining station as he left. The catch-up credits the ore of the claim time left, the
 * double-earnings dialog shows once the notifications have gone out, and doubling spends crystals.
 * He is past the first copper trigger, so the catch-up's end finds no trigger on RESOURCE_AMOUNT_CHANGED.
 */
public class OfflineDoubleTest {

    static GameHarness h;

    @BeforeClass
    public static void start() {
        GameHarness.deleteSaves();
        long then = System.currentTimeMillis() - 40 * 60 * 1000L;
        String station = "{blueprint:mining_station,currentLevel:0,segmentIndex:0,floor:-1,progressData:null,uID:m0,isDeployed:true,"
                + "isUpgrading:false,isBoostActive:false,workerId:-1}";
        String save = "{UUID:away,lastSaved:" + then + ",lastIngame:" + then + ",dataVersion:19,abTestGroup:GROUP_A,terraformingData:{},"
                + "asteroidMineData:{currentSegment:0,currDmgMap:" + ReturningGameTest.DMG_MAP + ",gatheredMaterials:{},ownedBuildings:[],deadBlocksList:[],recoveredBlocks:[]},"
                + "introShown:true,ownedBuildings:[" + String.format(ReturningGameTest.BUILDING, "main_floor", 0, 0) + "," + station + "],currentBlock:{},cageReward:{},"
                + "cash:{data:5000},crystals:{data:120},materials:{},materialSellSettings:{},learnedRecipeItems:[],"
                + "hiddenRecipiesUnlockMap:[],featureUnlockMap:[],unlockedSpells:[mining-laser,disposable-bots],triggerCalled:{welcome_dialog:true,first_copper_found:true},"
                + "spellUsedTime:{},locationSpells:{earth:[mining-laser,disposable-bots,null,null]},questProgressMap:{},questStringProgressMap:{},"
                + "questUnlockMap:{},mineData:{currentSegment:1,currDmgMap:" + ReturningGameTest.DMG_MAP + "},currentLevel:16,tutorialState:5,explorables:[],"
                + "botAutoClaimStartTime:" + then + ",universalScheduler:{cursorTime:" + then / 1000 + ",timers:[]},"
                + "botConfigs:{0:{name:Bolt,learnedActions:[build,claim]}},mixPanel:40,seed:378926247,bulkConfig:{},isGDPRConsentReceived:true,"
                + "asteroidData:{selectedAsteroidID:\"\",miningAsteroidID:\"\",specialAsteroidsUnlockList:[],asteroidLog:[]},"
                + "eventIterationsMap:{halloween:2018,christmas:2018}}";
        GameHarness.writeSave(save);
        h = GameHarness.start(false);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    @Test
    public void theDoubleEarningsDialogShowsAndDoublingSpendsCrystals() throws Exception {
        GameScreen game = h.game;
        h.waitUntil(() -> game.ui.rewardDialog.visible, 60);
        int coal = h.call(() -> game.player.getMaterialAmount("coal"));
        assertTrue(coal > 0);
        int crystals = h.call(() -> game.player.getCrystals());
        int cost = Integer.parseInt(h.call(() -> game.ui.rewardDialog.actor.getItem("buyBtn", CompositeActor.class)
                .getItem("cost", com.badlogic.gdx.scenes.scene2d.ui.Label.class).getText().toString()));
        assertTrue(cost > 0);
        // Double, then confirm: the crystals go and every ore mined while away comes once more.
        h.run(() -> game.saveManager.forceSave());
        h.run(() -> Taps.click(game.ui.rewardDialog.actor.getItem("buyBtn")));
        h.run(() -> Taps.click(game.ui.confirmDialog.actor.getItem("confirmBtn", CompositeActor.class)));
        assertEquals(crystals - cost, (int) h.call(() -> game.player.getCrystals()));
        assertEquals(2 * coal, (int) h.call(() -> game.player.getMaterialAmount("coal")));
        // The pause writes the save with the doubling in it.
        h.run(game::pause);
        h.run(game::resume);
        JsonValue saved = new JsonReader().parse(AesCipher.decrypt(h.call(() -> game.saveManager.preferences.getString("Demolisher Preferences"))));
        assertEquals(crystals - cost, saved.get("crystals").getInt("data"));
        assertEquals(2 * coal, saved.get("materials").get("coal").getInt("data"));
    }
}
