package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.EventBus;
import app.game.GameHarness;
import app.game.GameScreen;
import app.game.Ui;
import app.ui.scripts.QuestCard;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.gartevik.demolisher.data.vo.BundleVO;
import com.gartevik.demolisher.data.vo.ChestVO;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import java.util.HashMap;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The HUD's collections, LOG and QUESTS buttons, and what a player reads there and in a few dialogs (in name order: the collections' taps go through the screen, before other dialogs open). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CollectionsLogsQuestsTest {
    static GameHarness h;
    static GameScreen game;

    @BeforeClass
    public static void start() {
        h = GameHarness.start(true);
        game = h.game;
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /** A tap on the screen where the actor's point shows, through the game's input (what lies over it gets it). */
    static void tap(Actor actor, float x, float y) {
        com.badlogic.gdx.math.Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(x, y)));
        com.badlogic.gdx.Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
        com.badlogic.gdx.Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
    }

    static void tapIcon(CompositeActor item) {
        Actor icon = item.getItem("icon");
        tap(item, icon.getX() + icon.getWidth() / 2, icon.getY() + icon.getHeight() / 2);
    }

    @Test
    public void aCollectionItemIsPlacedInABaseSlot() {
        // The debug key W adds the collection item CA10, and its button shows.
        h.run(() -> Ui.key(Input.Keys.W));
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(game.getPlayScreen().hud.findActor("collectionsBtn")), 10);
        h.run(() -> {
            Actor button = game.getPlayScreen().hud.findActor("collectionsBtn");
            tap(button, button.getWidth() / 2, button.getHeight() / 2);
            assertTrue(game.ui.collectionDialog.visible);
        });
        // the dialog slides in and its list is filled before a player taps an item
        h.waitUntilStill(() -> Ui.actorOf(game.ui.collectionDialog.actor, game.ui.collectionDialog.collectionItems.first()), 10);
        h.run(() -> {
            CollectionDialog dialog = game.ui.collectionDialog;
            assertEquals("CA10", dialog.collectionItems.first().getItem().getId());
            tapIcon(Ui.actorOf(dialog.actor, dialog.collectionItems.first()));
            tapIcon(Ui.actorOf(dialog.actor, dialog.slots.get(1)));
            assertEquals("CA10", game.player.getBaseItem(1).getId());
            assertEquals("CA10", dialog.slots.get(1).getItem().getId());
            Ui.key(Input.Keys.DEL); // the back key closes the dialog
        });
        h.frames(10);
    }

    @Test
    public void aCollectionScreenReadsItsNameAndItsXClosesIt() {
        // The X beside the base slots and the title row's name, over the slots and the list.
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(game.getPlayScreen().hud.findActor("collectionsBtn")), 10);
        h.run(() -> Ui.click(game.getPlayScreen().hud.findActor("collectionsBtn")));
        h.waitUntilStill(() -> game.ui.collectionDialog.actor.getItem("closeBtn"), 10);
        h.run(() -> {
            CollectionDialog dialog = game.ui.collectionDialog;
            assertEquals("COLLECTION", String.valueOf(((com.badlogic.gdx.scenes.scene2d.ui.Label) ((CompositeActor) dialog.actor.getItem("title")).getItem("text")).getText()));
            Ui.click(dialog.actor.getItem("closeBtn"));
            assertFalse(dialog.visible);
        });
        h.frames(10);
    }

    @Test
    public void aDiscoveredTapeShowsInItsTabAndOpens() {
        java.util.Map<String, CompositeActor> buttons = h.call(() -> {
            game.player.addFoundTape("first-log-tape");
            game.player.addFoundTape("stone-of-strength-tape");
            game.player.addFoundTape("community-tape");
            Ui.click(((CompositeActor) game.getPlayScreen().hud.findActor("crossroadBottomUI")).getItem("logBtn"));
            LogTabsScreen log = game.ui.logTabsScreen;
            assertTrue(log.visible);
            // the third tab, in the order the tabs stand
            com.badlogic.gdx.utils.Array<Actor> tabs = ((CompositeActor) log.actor.findActor("tabs")).getItemsByTag("tab");
            tabs.sort((a, b) -> Float.compare(a.getX(), b.getX()));
            Ui.click(tabs.get(2));
            java.util.Map<String, CompositeActor> found = new java.util.HashMap<>();
            for (CompositeActor box : Ui.composites(log.actor)) {
                if (box.getItem("btn") != null && box.getItem("text") != null) {
                    found.put(((com.badlogic.gdx.scenes.scene2d.ui.Label) box.getItem("text")).getText().toString(), box.getItem("btn"));
                }
            }
            return found;
        });
        assertEquals(3, buttons.size());
        // A text tape opens in the text dialog (its X closes it), an image tape in the image popup (its OK closes it).
        h.run(() -> {
            Ui.click(buttons.get("First Log"));
            assertTrue(game.ui.tapeTextDialog.visible);
            Ui.click(game.ui.tapeTextDialog.actor.getItem("closeBtn"));
        });
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(buttons.get("Stone of Strength")), 10);
        h.run(() -> {
            Ui.click(buttons.get("Stone of Strength"));
            assertTrue(game.ui.tapeImageDialog.visible);
            Ui.click(game.ui.tapeImageDialog.actor.getItem("okBtn"));
        });
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(buttons.get("Community")), 10);
        h.run(() -> {
            // A URL tape opens its link through the platform (the desktop's browser, here a recording Net).
            java.util.List<Object> opened = new java.util.ArrayList<>();
            com.badlogic.gdx.Net net = com.badlogic.gdx.Gdx.net;
            com.badlogic.gdx.Gdx.net = (com.badlogic.gdx.Net) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{com.badlogic.gdx.Net.class}, (proxy, method, args) -> opened.add(args[0]) ? true : null);
            try {
                Ui.click(buttons.get("Community"));
            } finally {
                com.badlogic.gdx.Gdx.net = net;
            }
            assertEquals(java.util.Arrays.asList("https://example.com/deeptown/community"), opened);
            Ui.key(Input.Keys.DEL);
        });
        h.frames(10);
    }

    /** The image tape's popup shows its text and nothing else: the layout's second label is not left over. */
    @Test
    public void aDiscoveredTapesImagePopupShowsJustItsText() {
        CompositeActor button = h.call(() -> {
            game.player.addFoundTape("stone-of-strength-tape");
            Ui.click(((CompositeActor) game.getPlayScreen().hud.findActor("crossroadBottomUI")).getItem("logBtn"));
            com.badlogic.gdx.utils.Array<Actor> tabs = ((CompositeActor) game.ui.logTabsScreen.actor.findActor("tabs")).getItemsByTag("tab");
            tabs.sort((a, b) -> Float.compare(a.getX(), b.getX()));
            Ui.click(tabs.get(2));
            for (CompositeActor box : Ui.composites(game.ui.logTabsScreen.actor)) {
                if (box.getItem("btn") != null && box.getItem("text") != null && "Stone of Strength".equals(((Label) box.getItem("text")).getText().toString())) {
                    return box.getItem("btn");
                }
            }
            return null;
        });
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(button), 10);
        h.run(() -> {
            Ui.click(button);
            CompositeActor popup = game.ui.tapeImageDialog.actor;
            assertTrue(game.ui.tapeImageDialog.visible);
            String shown = (((Label) popup.getItem("text")).getText() + "" + ((Label) popup.getItem("text2")).getText()).trim();
            Ui.click(popup.getItem("okBtn"));
            Ui.key(Input.Keys.DEL);
            assertEquals("A log about the stone of strength.", shown);
        });
        h.frames(10);
    }

    @Test
    public void aCountingQuestsCardShowsItsBarInsideTheCardAndNothingLiesUnderTheCards() {
        // The first three main quests claimed: the coins quest (1000) is the main one.
        h.run(() -> {
            for (String id : new String[] {"q_row_10", "q_build_mining", "q_build_smelter"}) {
                game.player.setQuestProgress(id, 1);
            }
            game.questManager.refresh();
        });
        h.waitUntil(() -> game.questManager.getActiveHandlers().containsKey("q_gain_coins"), 5);
        // The debug key G gives the coins, which complete the quest; its card then shows the bar at full width.
        h.run(() -> Ui.key(Input.Keys.G));
        h.run(() -> Ui.click(game.getPlayScreen().hud.findActor("questBtn")));
        h.waitUntil(() -> game.ui.questDialog.visible && Ui.scripts(game.ui.questDialog.actor, QuestCard.class).size > 0
                && Ui.actorOf(game.ui.questDialog.actor, Ui.scripts(game.ui.questDialog.actor, QuestCard.class).first()).getItem("claimBtn").isVisible(), 10);
        h.run(() -> {
            QuestDialog dialog = game.ui.questDialog;
            CompositeActor card = Ui.actorOf(dialog.actor, Ui.scripts(dialog.actor, QuestCard.class).first());
            CompositeActor bar = (CompositeActor) card.getItem("progressBar");
            Actor barBg = bar.getItem("bg");
            assertTrue(bar.isVisible());
            assertTrue("bar inside the card", bar.getX() >= 0 && bar.getX() + barBg.getX() + barBg.getWidth() <= card.getWidth());
            assertEquals("1000/1000", String.valueOf(((com.badlogic.gdx.scenes.scene2d.ui.Label) bar.getItem("text")).getText()));
            // each card's name and goal wrap between words, on rows of their own
            for (QuestCard each : Ui.scripts(dialog.actor, QuestCard.class)) {
                CompositeActor shown = Ui.actorOf(dialog.actor, each);
                keepsWords(shown.getItem("name"));
                keepsWords(shown.getItem("desc"));
                fits(shown.getItem("name"), shown, shown.getItem("desc"));
                fits(shown.getItem("desc"), shown, shown.getItem("progressBar"));
            }
            // Every label of the dialog's own layout shows over what the list holds.
            com.badlogic.gdx.scenes.scene2d.Stage stage = dialog.actor.getStage();
            for (Actor own : dialog.actor.getChildren()) {
                if (own instanceof com.badlogic.gdx.scenes.scene2d.ui.Label && own.isVisible()) {
                    com.badlogic.gdx.math.Vector2 middle = own.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(own.getWidth() / 2, own.getHeight() / 2));
                    assertEquals(own, stage.hit(middle.x, middle.y, true));
                }
            }
            Ui.click(dialog.actor.getItem("closeBtn"));
        });
    }

    @Test
    public void questsAreListedCompletedClaimedAndTheDialogCloses() throws Exception {
        h.run(() -> {
            Ui.click(game.getPlayScreen().hud.findActor("questBtn"));
        });
        h.frames(5);
        QuestCard done = h.call(() -> {
            QuestDialog dialog = game.ui.questDialog;
            assertTrue(dialog.visible);
            Array<QuestCard> cards = Ui.scripts(dialog.actor, QuestCard.class);
            // Each card shows inside the list's scroll pane.
            for (QuestCard card : cards) {
                Actor item = Ui.actorOf(dialog.actor, card), pane = item.getParent().getParent();
                com.badlogic.gdx.math.Vector2 at = item.localToActorCoordinates(pane, new com.badlogic.gdx.math.Vector2());
                assertTrue(at.x >= 0 && at.y >= 0 && at.x + item.getWidth() <= pane.getWidth() && at.y + item.getHeight() <= pane.getHeight());
            }
            assertTrue(cards.size > 0);
            // The first card's goal is met (a new player's first main quest: its row is reached).
            QuestCard first = cards.first();
            first.getQuest().complete();
            assertTrue(first.getQuest().isCompleted());
            return first;
        });
        String id = h.call(() -> done.getQuest().getQuestData().getId());
        int reward = h.call(() -> done.getQuest().getQuestData().getReward());
        // The card shows its claim button once drawn; claim gives its crystals, and the list moves on (after the manager's refresh).
        h.waitUntilStill(() -> Ui.actorOf(game.ui.questDialog.actor, done).getItem("claimBtn"), 10);
        h.run(() -> {
            int crystals = game.player.getCrystals();
            Ui.click(Ui.actorOf(game.ui.questDialog.actor, done).getItem("claimBtn"));
            assertEquals(crystals + reward, game.player.getCrystals());
            game.pause(); // the window closes: what the next start reads holds the claim
            game.resume();
        });
        com.badlogic.gdx.utils.JsonValue saved = new com.badlogic.gdx.utils.JsonReader().parse(app.util.AesCipher.decrypt(h.call(() -> game.saveManager.preferences.getString("Demolisher Preferences"))));
        assertEquals((long) h.call(() -> done.getQuest().getQuestData().getProgressMax()), saved.get("questProgressMap").getLong(id));
        // The claimed card slides out and the rest close up: no card is left over another or below the list.
        h.waitUntil(() -> {
            for (QuestCard card : Ui.scripts(game.ui.questDialog.actor, QuestCard.class)) {
                if (card.getQuest().getQuestData().getId().equals(id)) {
                    return false;
                }
            }
            return true;
        }, 5);
        h.frames(60);
        h.run(() -> {
            QuestDialog dialog = game.ui.questDialog;
            float below = Float.MAX_VALUE;
            for (QuestCard card : Ui.scripts(dialog.actor, QuestCard.class)) {
                Actor item = Ui.actorOf(dialog.actor, card), pane = item.getParent().getParent();
                com.badlogic.gdx.math.Vector2 at = item.localToActorCoordinates(pane, new com.badlogic.gdx.math.Vector2());
                assertTrue(at.y >= 0 && at.y + item.getHeight() <= below);
                below = at.y;
            }
            assertFalse(game.questManager.getActiveHandlers().containsKey(id));
            Ui.click(dialog.actor.getItem("closeBtn"));
            assertFalse(dialog.visible);
            // Opened again, it no longer lists the claimed quest.
            Ui.click(game.getPlayScreen().hud.findActor("questBtn"));
            for (QuestCard card : Ui.scripts(dialog.actor, QuestCard.class)) {
                assertFalse(card.getQuest().getQuestData().getId().equals(id));
            }
        });
    }

    /** The HUD (settings, navigator, cave and terraforming buttons), LOGS and the warehouse show words, not layout names. */
    @Test
    public void bHudLogsAndWarehouseShowNoLayoutName() {
        h.run(() -> {
            Actor[] roots = {game.getPlayScreen().mainSceneActor, game.ui.logTabsScreen.getActor(), game.ui.warehouseDialog.getActor()};
            for (Actor root : roots) {
                for (Label label : labels(root, new com.badlogic.gdx.utils.Array<>())) {
                    String text = label.getText().toString();
                    assertFalse(text, label.isVisible() && text.matches("TAB \\d|NAVIGATOR|INDEXES|USERNAME|IOS|DISTANCE"));
                }
            }
            // the right column's captions read whole in their buttons, beside their count badges
            for (String id : new String[] {"warehouseBtn", "questBtn", "shopBtn", "collectionsBtn"}) {
                CompositeActor button = game.getPlayScreen().mainSceneActor.getItem(id);
                fits(labels(button, new com.badlogic.gdx.utils.Array<>()).first(), button, button.getItem("notif"));
            }
            // and the mine's UPGRADE and SPELLS, beside the glow and the badge
            CompositeActor spells = game.getPlayScreen().mainSceneActor.<CompositeActor>getItem("spelCP").getItem("innerContent");
            for (String[] id : new String[][] {{"upgradeBtn", "glowImg"}, {"spellsDialogBtn", "notification"}}) {
                CompositeActor button = spells.getItem(id[0]);
                fits(labels(button, new com.badlogic.gdx.utils.Array<>()).first(), button, button.getItem(id[1]));
            }
            // SPELLS' badge reads "new" (a spell point to spend) inside itself and its button, which ends in the window
            game.player.addSpellPoints(1);
            CompositeActor badge = spells.<CompositeActor>getItem("spellsDialogBtn").getItem("notification");
            fits(badge.getItem("text"), badge, null);
            assertEquals("new", badge.<Label>getItem("text").getText().toString());
            assertTrue(bounds(badge, spells.getItem("spellsDialogBtn")).x + badge.getWidth() <= spells.getItem("spellsDialogBtn").getWidth());
            // the buildings' action captions stand inside their buttons, above their icons
            for (String key : new String[] {"JewelCraft", "Locations", "ChemSearch"}) {
                CompositeActor button = game.library.createActor("actionButton" + key);
                fits(button.getItem("text"), button, button.getItem("icon"));
            }
            // a guild's join notice holds its whole sentence
            CompositeActor notice = game.sceneLoader.load("messageBubble").getItem("leaveJoin");
            notice.<Label>getItem("text").setText("Miner 4821 " + EventBus.translate("$CD_JOINED") + " " + EventBus.translate("$CD_THE_GUILD"));
            fits(notice.getItem("text"), notice, null);
            // the guild warehouse's OTHER AMOUNT inside its button, beside REQUEST
            CompositeActor selected = game.sceneLoader.load("guildWarehouseDialog").getItem("selectedItem");
            CompositeActor other = selected.getItem("reqOtherAmount");
            fits(labels(other, new com.badlogic.gdx.utils.Array<>()).first(), other, null);
            assertFalse(bounds(other, selected).overlaps(bounds(selected.getItem("requestBtn"), selected)));
            // a tech's name beside its cooling time, a bot's job beside its name
            CompositeActor tech = game.actorFactory.createActor("techLabRecipeItem");
            tech.<Label>getItem("name").setText("Lightning Rod");
            fits(tech.getItem("name"), tech, tech.getItem("timer"));
            CompositeActor bot = game.library.createActor("botBuildingBody");
            bot.<Label>getItem("actionName").setText(EventBus.translate("$BOT_ACT_BUSY_WITH_COLLECTING"));
            fits(bot.getItem("actionName"), bot, bot.getItem("botName"));
            // the beacon's OPEN beside its count of messages
            CompositeActor open = game.dialogFactory.create("messagesBuildingDialog").getItem("openBtn");
            fits(labels(open, new com.badlogic.gdx.utils.Array<>()).first(), open, open.getItem("notif"));
            // a full-screen dialog's header reads the player's name, as the HUD's box does
            CompositeActor levelBox = ((CompositeActor) game.ui.warehouseDialog.contentTable.getChildren().first()).getItem("levelBox");
            assertEquals(game.gpgs.getPlayerName(), levelBox.<Label>getItem("gpgslbl").getText().toString());
            assertEquals(game.gpgs.getPlayerName(), game.getPlayScreen().mainSceneActor.<CompositeActor>getItem("levelBox").<Label>getItem("gpgslbl").getText().toString());
            // the lifts' distance is set when they show; the cave button's never is
            assertTrue(game.getPlayScreen().mainSceneActor.<CompositeActor>getItem("transferBtn").<Label>getItem("distanceLbl").getText().toString().equals("CAVE"));
        });
    }

    /** LOGS' helper lines, the locked recipe's sentence and a reactor upgrade row lie inside their rows, beside their neighbours. */
    @Test
    public void bHelperLinesLockedRecipeAndUpgradeRowFitTheirRows() {
        h.run(() -> game.progress.addHelperLog("Spells fizzle in this gas. A spark from the tech lab could burn it off, so try one.", "Sprocket"));
        Actor logBtn = h.call(() -> game.getPlayScreen().mainSceneActor.<CompositeActor>getItem("crossroadBottomUI").getItem("logBtn"));
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(logBtn), 10); // the last dialog has slid away
        h.run(() -> Ui.click(logBtn));
        h.waitUntil(() -> game.ui.logTabsScreen.visible, 10);
        CompositeActor tabs = h.call(() -> game.ui.logTabsScreen.getActor().getItem("tabs"));
        h.run(() -> Ui.click(tabs.getItem("tab1")));
        h.waitUntil(() -> helperText(game.ui.logTabsScreen.getActor()) != null, 10);
        h.run(() -> {
            Label text = helperText(game.ui.logTabsScreen.getActor());
            fits(text, text.getParent(), null);
            // the LOGS title stands above the list's rows, not under them
            for (Label title : labels(game.ui.logTabsScreen.getActor(), new Array<>())) {
                if (title.getText().toString().equals("LOGS")) {
                    assertTrue(title.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).y
                            >= text.getParent().localToStageCoordinates(new com.badlogic.gdx.math.Vector2(0, text.getParent().getHeight())).y);
                }
            }

            // an alert's line stands beside its icon
            CompositeActor alert = game.sceneLoader.createComposite("quickNotificationBox");
            alert.<Label>getItem("text").setText("+10 Enriched Uranium");
            fits(alert.getItem("text"), alert, alert.getItem("img"));

            CompositeActor lock = game.actorFactory.createActor("recipeItem").getItem("lockView");
            Label sentence = lock.getItem("text");
            sentence.setText(EventBus.translate("$O2D_LBL_LEARNPREVIOTOUNLOCK"));
            fits(sentence, lock.getParent(), lock.getItem("resultImg"));

            CompositeActor row = game.actorFactory.createActor("buildingUpgradeRow");
            Label name = row.getItem("name");
            name.setText(EventBus.translate("$O2D_LBL_ROD_DISSCOUNT"));
            fits(name, row, row.getItem("val"));
        });
        h.run(() -> Ui.close(game.ui.logTabsScreen));
    }

    /** Welcome back's crystals, chest and coins stand side by side inside the dialog's reward row. */
    @Test
    public void bWelcomeBackRewardsStayInTheirRow() {
        try {
            h.run(() -> {
                BundleVO bundle = new BundleVO();
                bundle.setCrystals(120);
                bundle.addChestVO(new ChestVO("ui-shop-rare-chest", "rare", new HashMap<>()));
                bundle.setsCoins("11500");
                game.ui.bundleDialog.showBundle(bundle, "Welcome back", "You were away.");
                CompositeActor container = game.ui.bundleDialog.getActor().getItem("container");
                Table rewards = (Table) container.getChildren().peek();
                rewards.validate();
                assertTrue(rewards.getChildren().size == 5);
                for (Actor reward : rewards.getChildren()) {
                    assertTrue(reward.getX() >= 0 && reward.getX() + reward.getWidth() <= container.getWidth());
                }
            });
        } finally {
            h.run(() -> Ui.close(game.ui.bundleDialog));
        }
    }

    /** The hard block's notice (AsteroidHardcoreBlock.makeSimple's call) reads whole in the window; a spell card's PRICE and its number lie beside its square. */
    @Test
    public void bHardBlockNoticeAndSpellPriceFit() {
        // two hits' numbers show first, as on the block; their pooled labels come back for the next hit's number and the notice
        Label hit = h.call(() -> {
            game.uiEffects.showFloatingText("-5", com.badlogic.gdx.graphics.Color.WHITE, 100, 100, 1);
            game.uiEffects.showFloatingText("-6", com.badlogic.gdx.graphics.Color.WHITE, 100, 100, 1);
            return labels(game.stage.getRoot(), new com.badlogic.gdx.utils.Array<>()).select(l -> l.getText().toString().equals("-6")).iterator().next();
        });
        h.waitUntil(() -> !hit.hasActions(), 10);
        h.run(() -> {
            game.uiEffects.showFloatingText("-7", com.badlogic.gdx.graphics.Color.WHITE, 100, 100, 1);
            com.badlogic.gdx.utils.viewport.Viewport world = game.renderer.camera.getViewport();
            game.uiEffects.show(EventBus.translate("$HARD_BLOCK_WEAKENED_TXT"), com.badlogic.gdx.graphics.Color.ORANGE,
                    world.getWorldWidth() / 2, world.getWorldHeight() / 2 + 150, 2);
            Label notice = labels(game.stage.getRoot(), new com.badlogic.gdx.utils.Array<>()).select(l -> l.getText().toString().equals("Block weakened!")).iterator().next();
            notice.layout();
            float left = notice.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).x;
            assertTrue(left + " " + notice.getGlyphLayout().width, left >= 0 && left + notice.getGlyphLayout().width <= game.stage.getWidth());
            // over the world: nothing of the HUD (its side columns: SHOP, Free chest) in front of the line, all the way up its rise
            Rectangle line = textBounds(notice, game.stage.getRoot());
            line.height += app.util.ViewportHelper.scaleHeight(75f) + app.util.ViewportHelper.scaleWidth(50f);
            assertEquals(line.toString(), 0, shownOver(notice.getParent(), line, new Array<>()).size);

            CompositeActor card = game.actorFactory.createActor("spellUpgradeRow");
            card.<Label>getItem("price").setText("1");
            fits(card.getItem("priceLbl"), card, card.getItem("highlight"));
            fits(card.getItem("price"), card, card.getItem("highlight"));
        });
    }

    /** The mining station's dialog lays four mined materials' boxes side by side inside its panel. */
    @Test
    public void bMiningStationsFourResourceBoxesStayInItsPanel() {
        h.waitUntil(() -> !game.ui.hasDialogs(), 10);
        h.run(() -> game.getPlayScreen().shaftController.selectSegment(0));
        // the new building list's first item, the mining station
        h.waitUntil(() -> game.buildingDialog.visible && game.buildingDialog.dialog.findActor("buildBtn") != null, 10);
        h.run(() -> Ui.click(game.buildingDialog.dialog.findActor("buildBtn")));
        h.waitUntil(() -> game.getPlayScreen().getSpaceScene().getUndergroundScript(0) != null, 10);
        com.gartevik.demolisher.logic.building.scripts.MiningBuildingScript station =
                (com.gartevik.demolisher.logic.building.scripts.MiningBuildingScript) h.call(() -> game.getPlayScreen().getSpaceScene().getUndergroundScript(0));
        h.waitUntil(() -> station.getVO().isDeployed, 20);
        h.run(() -> game.getPlayScreen().shaftController.selectSegment(0)); // its dialog
        h.waitUntil(() -> station.getBuildingView().findActor("resContainer") != null, 10);
        h.waitUntilStill(() -> game.getPlayScreen().hud.getHudActor("mineBuildingsBtn"), 10);
        h.waitUntilStill(station::getBuildingView, 10);
        h.run(() -> {
            for (String material : new String[] {"coal", "copper", "iron", "amber"}) {
                station.getProgressMap().put(material, new app.save.counter.IntCounter());
                station.getProgressMap().get(material).add(500);
            }
            com.gartevik.demolisher.ui.dialogs.buildings.MiningBuildingDialog<?> dialog =
                    (com.gartevik.demolisher.ui.dialogs.buildings.MiningBuildingDialog<?>) station.getBuildingView();
            dialog.onUpgradeClicked();
            Group row = dialog.findActor("resContainer");
            assertEquals(4, row.getChildren().size);
            for (Actor box : row.getChildren()) {
                assertTrue(box.getX() + " " + box.getWidth(), box.getX() >= 0 && box.getX() + box.getWidth() <= row.getWidth());
                fits(((CompositeActor) box).getItem("costLbl"), (Group) box, ((CompositeActor) box).getItem("img"));
            }
            // its title bar stands between the HUD's columns (BUILDS, the lift's vv), its level clear of the i button
            CompositeActor header = (CompositeActor) dialog.findActor("lvl").getParent();
            Rectangle bar = bounds(header, game.stage.getRoot()), left = bounds(game.getPlayScreen().hud.getHudActor("mineBuildingsBtn"), game.stage.getRoot());
            assertTrue(bar + " " + left, bar.x >= left.x + left.width && bar.x + bar.width <= bounds(game.getPlayScreen().hud.getHudActor("distance"), game.stage.getRoot()).x);
            Rectangle level = textBounds(header.getItem("lvl"), header);
            assertTrue(level.toString(), level.x >= 0 && level.x + level.width <= header.getWidth() && !level.overlaps(bounds(header.getItem("infoBtn"), header)));
            fits(header.getItem("name"), header, header.getItem("lvl"));
            // BUILDS and the lift's buttons read whole beside it: nothing of the panel (its body) in front of their captions
            CompositeActor lift = game.getPlayScreen().hud.getHudActor("distance");
            for (Actor button : new Actor[] {game.getPlayScreen().hud.getHudActor("mineBuildingsBtn"), lift.getItem("down"), lift.getItem("downAll")}) {
                Label caption = labels(button, new Array<>()).first();
                Array<Actor> over = new Array<>();
                for (Actor layer = caption; layer.getParent() != null; layer = layer.getParent()) {
                    shownOver(layer, textBounds(caption, game.stage.getRoot()), over);
                }
                assertEquals(caption.getText() + " " + over, 0, over.size);
            }
        });
    }

    /** The label's wrapped text lies inside the label, the label inside its box, and clear of the neighbour. */
    public static void fits(Label label, Group box, Actor neighbour) {
        label.layout();
        String text = label.getText().toString();
        assertTrue(text, label.getGlyphLayout().width <= label.getWidth() && label.getGlyphLayout().height <= label.getHeight());
        Rectangle place = bounds(label, box);
        assertTrue(text, place.x >= 0 && place.y >= 0 && place.x + place.width <= box.getWidth() && place.y + place.height <= box.getHeight());
        assertTrue(text + " " + place + (neighbour == null ? "" : " " + bounds(neighbour, box)), neighbour == null || !place.overlaps(bounds(neighbour, box)));
    }

    /** A wrapped label breaks no word: each fits its width. */
    public static void keepsWords(Label label) {
        for (String word : label.getText().toString().split(" ")) {
            assertTrue(word, new com.badlogic.gdx.graphics.g2d.GlyphLayout(label.getStyle().font, word).width <= label.getWidth());
        }
    }

    public static Rectangle bounds(Actor actor, Group box) {
        com.badlogic.gdx.math.Vector2 corner = actor.localToAscendantCoordinates(box, new com.badlogic.gdx.math.Vector2());
        return new Rectangle(corner.x, corner.y, actor.getWidth(), actor.getHeight());
    }

    /** Where the label's text shows in the box: its glyphs' extent, placed by the label's alignment. */
    public static Rectangle textBounds(Label label, Group box) {
        label.layout();
        com.badlogic.gdx.graphics.g2d.GlyphLayout glyphs = label.getGlyphLayout();
        int align = label.getLabelAlign();
        float x = (align & com.badlogic.gdx.utils.Align.left) != 0 ? 0 : (align & com.badlogic.gdx.utils.Align.right) != 0 ? label.getWidth() - glyphs.width : (label.getWidth() - glyphs.width) / 2;
        float y = (align & com.badlogic.gdx.utils.Align.bottom) != 0 ? 0 : (align & com.badlogic.gdx.utils.Align.top) != 0 ? label.getHeight() - glyphs.height : (label.getHeight() - glyphs.height) / 2;
        com.badlogic.gdx.math.Vector2 corner = label.localToAscendantCoordinates(box, new com.badlogic.gdx.math.Vector2(x, y));
        return new Rectangle(corner.x, corner.y, glyphs.width, glyphs.height);
    }

    /** The HUD's pictures and texts that show in front of the layer (drawn after it) over the place, in stage coordinates. */
    static Array<Actor> shownOver(Actor layer, Rectangle place, Array<Actor> found) {
        for (int i = layer.getZIndex() + 1; i < layer.getParent().getChildren().size; i++) {
            shownIn(layer.getParent().getChildren().get(i), place, found);
        }
        return found;
    }

    private static void shownIn(Actor actor, Rectangle place, Array<Actor> found) {
        if (!actor.isVisible() || actor.getColor().a == 0) {
            return;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                shownIn(child, place, found);
            }
        } else if ((actor instanceof com.badlogic.gdx.scenes.scene2d.ui.Image || actor instanceof Label && ((Label) actor).getText().length() > 0)
                && bounds(actor, actor.getStage().getRoot()).overlaps(place)) {
            found.add(actor);
        }
    }

    public static com.badlogic.gdx.utils.Array<Label> labels(Actor actor, com.badlogic.gdx.utils.Array<Label> found) {
        if (actor instanceof Label) {
            found.add((Label) actor);
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                labels(child, found);
            }
        }
        return found;
    }

    /** The helper's line in the LOGS table, once the table shows it. */
    static Label helperText(Actor root) {
        for (Label label : labels(root, new com.badlogic.gdx.utils.Array<>())) {
            if (label.getText().toString().startsWith("Spells fizzle")) {
                return label;
            }
        }
        return null;
    }

    /**
     * The game starts again in this window (RESTART_APP, as after a language change) with the item the first
     * test placed: it is back on its base slot and on the main floor.
     */
    @Test
    public void zThePlacedItemIsOnTheBaseAfterARestart() {
        h.run(() -> {
            // a mega-pumpkin (the halloween pack's) brings the pumpkin into the collection at the load
            game.player.addMaterial("mega-pumpkin", 1);
            game.saveManager.save();
            game.saveManager.flush();
            app.core.EventBus.fire("RESTART_APP");
        });
        h.waitUntil(() -> game.getPlayScreen() == null, 30);
        h.waitUntil(() -> game.getPlayScreen() != null, 90);
        h.frames(30);
        h.run(() -> {
            assertEquals("CA10", game.ui.collectionDialog.slots.get(1).getItem().getId());
            com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript mainFloor =
                    game.getPlayScreen().getSpaceScene().getBuildingScripts("main_floor").first();
            assertTrue(mainFloor.getView().getElement("CA10").enabled);
        });
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(game.getPlayScreen().hud.findActor("collectionsBtn")), 10);
        h.run(() -> Ui.click(game.getPlayScreen().hud.findActor("collectionsBtn")));
        h.waitUntilStill(() -> game.ui.collectionDialog.actor.getItem("closeBtn"), 10);
        h.run(() -> {
            java.util.List<String> shown = new java.util.ArrayList<>();
            for (app.ui.widget.anim.GlowCollectionItem item : game.ui.collectionDialog.collectionItems) {
                shown.add(item.getItem() == null ? null : item.getItem().getId());
            }
            assertTrue(shown.toString(), shown.contains("pumpkin"));
        });
    }
}
