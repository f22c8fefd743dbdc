package app.ui.scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameHarness;
import app.game.GameScreen;
import app.game.Ui;
import app.ui.dialog.WarehouseDialog;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The warehouse from the HUD's WAREHOUSE button: selling, the chests tab, dust and rare items. */
public class WarehouseTest {
    static GameHarness h;
    static GameScreen game;

    @BeforeClass
    public static void start() {
        h = GameHarness.start(true);
        game = h.game;
        // The debug key R gives 1000 of each material.
        h.run(() -> Ui.key(Input.Keys.R));
        // among them the rocket's base: the rocket stands on the roof, the shaft flies there and the peak plays
        h.waitUntil(() -> game.engine.getSystem(app.intro.IntroScene.class) != null, 10);
        // taps where QUEST and the lift's v sit during the flight open nothing over it, and it still ends at the rooftop (below)
        h.run(() -> {
            app.game.Taps.tapWhere(game.getPlayScreen().hud.findActor("questBtn"));
            app.game.Taps.tapWhere(game.getPlayScreen().hud.getHudActor("distance").getItem("down"));
            org.junit.Assert.assertFalse(game.ui.questDialog.visible);
        });
        // the flight shows whole: nothing of the rooftop's build list over it; back at the rooftop the list shows again
        boolean[] listShown = {false};
        h.waitUntil(() -> {
            if (game.engine.getSystem(app.intro.IntroScene.class) == null) {
                return true;
            }
            listShown[0] |= app.game.IntroFlightTest.buildListShown(game);
            return false;
        }, 60);
        org.junit.Assert.assertFalse(listShown[0]);
        h.waitUntil(() -> app.game.IntroFlightTest.buildListShown(game), 10);
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    /** Opens the warehouse on a tab as a player does: closes it first if a test left it open, waits for each step to show. */
    static WarehouseDialog open(int tab) {
        h.run(() -> {
            if (game.ui.warehouseDialog.visible) {
                Ui.click(game.ui.warehouseDialog.backButton);
            }
        });
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(game.getPlayScreen().hud.findActor("warehouseBtn")), 10);
        h.run(() -> Ui.click(game.getPlayScreen().hud.findActor("warehouseBtn")));
        WarehouseDialog dialog = game.ui.warehouseDialog;
        h.waitUntilStill(() -> dialog.getTabs().getTabItem(tab).getActor(), 10);
        h.run(() -> Ui.click(dialog.getTabs().getTabItem(tab).getActor()));
        h.frames(10);
        return dialog;
    }

    @Test
    public void sellingAMaterialPaysCoinsAndLowersTheStock() {
        WarehouseDialog dialog = open(0);
        String sold = h.call(() -> {
            assertTrue(dialog.visible);
            Array<MaterialCellScript> cells = Ui.scripts(dialog.actor, MaterialCellScript.class);
            WarehouseItemPanel panel = Ui.scripts(dialog.actor, WarehouseItemPanel.class).first();
            // Two materials: 3 of the first; the second asks for more than the stock and sells all.
            Ui.click(cells.get(0).getActor());
            String first = panel.itemId;
            long cash = game.player.getCash().getValue();
            panel.amountChanger.setValue(3);
            Ui.click(panel.sellButton);
            assertEquals(997, game.warehouse.getAmount(first));
            assertEquals(cash + 3L * game.gameData.materials.get(first).getCost(), game.player.getCash().getValue());

            Ui.click(cells.get(1).getActor());
            String second = panel.itemId;
            cash = game.player.getCash().getValue();
            long stock = game.warehouse.getAmount(second); // 1000, more for the torches the key adds per material
            panel.amountChanger.setValue(5000);
            Ui.click(panel.sellButton);
            assertEquals(0, game.warehouse.getAmount(second));
            assertEquals(cash + stock * game.gameData.materials.get(second).getCost(), game.player.getCash().getValue());
            // a gift's sentence wraps inside its card, above SEND
            com.badlogic.gdx.scenes.scene2d.Actor gift = Ui.scripts(dialog.actor, MaterialCellScript.class).select(c -> game.gameData.materials.get(c.materialId).getTags().contains("christmas-gift", false)).iterator().next().getActor();
            Ui.scrollTo(gift); // the list swiped to it, as a player does
            Ui.click(gift);
            CompositeActor send = panel.actor.getItem("send");
            app.ui.dialog.CollectionsLogsQuestsTest.fits(send.getItem("sendText"), send, send.getItem("sendBtn"));
            return "-3 " + game.gameData.materials.get(first).getTitle();
        });
        // the sale's alert and LOGS' ALERTS read it with its minus alone
        CompositeActor alerts = h.call(() -> game.getPlayScreen().mainSceneActor.getItem("quickNotificationContainer"));
        h.waitUntil(() -> app.game.NewGameTest.shows(alerts, sold), 10);
        h.run(() -> Ui.click(dialog.backButton));
        h.run(() -> Ui.key(Input.Keys.Z)); // the debug key Z opens LOGS (its button shows at the crossroad, not on the roof)
        h.waitUntil(() -> app.game.NewGameTest.shows(game.ui.logTabsScreen.getActor(), sold), 10);
        h.run(() -> Ui.close(game.ui.logTabsScreen));
    }

    @Test
    public void eachTagButtonListsTheMaterialsTaggedSo() {
        WarehouseDialog dialog = open(0);
        h.run(() -> {
            Array<CompositeActor> tags = Ui.actorsWith(dialog.actor, WarehouseTagWidget.class);
            assertEquals(5, tags.size);
            for (CompositeActor tag : tags) {
                String name = Ui.scripts(tag, WarehouseTagWidget.class).first().getTag().getTagName();
                Ui.click(tag);
                Array<MaterialCellScript> cells = Ui.scripts(dialog.actor, MaterialCellScript.class);
                assertTrue(name, cells.size > 0);
                for (MaterialCellScript cell : cells) {
                    assertTrue(name + ": " + cell.materialId, game.gameData.materials.get(cell.materialId).getTags().contains(name, false));
                }
                Ui.click(tag);
            }
        });
    }

    /** A gift chosen after an unsellable item (the honor badge) shows its SEND panel alone, not over the unsellable one. */
    @Test
    public void aGiftChosenAfterAnUnsellableItemShowsItsSendPanelAlone() {
        WarehouseDialog dialog = open(0);
        h.run(() -> {
            WarehouseItemPanel panel = Ui.scripts(dialog.actor, WarehouseItemPanel.class).first();
            Array<MaterialCellScript> cells = Ui.scripts(dialog.actor, MaterialCellScript.class);
            com.badlogic.gdx.scenes.scene2d.Actor badge = cells.select(c -> c.materialId.equals("honor-badge")).iterator().next().getActor();
            Ui.scrollTo(badge);
            Ui.click(badge);
            assertTrue(panel.actor.getItem("unsellable").isVisible());
            com.badlogic.gdx.scenes.scene2d.Actor gift = cells.select(c -> game.gameData.materials.get(c.materialId).getTags().contains("christmas-gift", false)).iterator().next().getActor();
            Ui.scrollTo(gift);
            Ui.click(gift);
            assertTrue(panel.actor.getItem("send").isVisible());
            org.junit.Assert.assertFalse(panel.actor.getItem("unsellable").isVisible());
            Ui.scrollTo(cells.first().getActor()); // the list back at its top for the next test
        });
    }

    @Test
    public void aChestOpensFromTheChestsTabAndItsPrizeReachesTheWarehouse() {
        // Two chests, one at a time: a basic and a rare one.
        for (String listing : new String[]{"basic", "rare"}) {
            h.run(() -> game.player.addChest(game.gameData.chestListings.get(listing).getChest()));
            WarehouseDialog dialog = open(3);
            h.run(() -> {
                java.util.Map<String, Integer> held = new java.util.HashMap<>();
                for (String name : game.gameData.materials.keySet()) {
                    held.put(name, game.warehouse.getAmount(name));
                }
                Array<app.ui.widget.anim.ChestWidget> chests = Ui.scripts(dialog.actor, app.ui.widget.anim.ChestWidget.class);
                assertEquals(1, chests.size);
                Ui.click(chests.first().getActor());
                assertEquals(0, game.player.getChests().size);
                boolean rose = false;
                for (String name : game.gameData.materials.keySet()) {
                    if (game.warehouse.getAmount(name) > held.get(name)) {
                        rose = true;
                        // the rare chest holds rare items only (the random pick that blocks also drop)
                        assertTrue(name, listing.equals("basic") || game.gameData.materials.get(name).getTags().contains("rare", false));
                    }
                }
                assertTrue("the " + listing + " chest's prize reached the warehouse", rose);
            });
            h.frames(10);
        }
    }

    @Test
    public void anOpenedChestLeavesTheSaveAndItsClaimShowsThePrizeAndTheNextChestOpens() {
        // Two chests of different sizes: a legendary one (several prizes) and a basic one.
        h.run(() -> {
            game.player.addChest(game.gameData.chestListings.get("legendary").getChest());
            game.player.addChest(game.gameData.chestListings.get("basic").getChest());
        });
        WarehouseDialog dialog = open(3);
        h.run(() -> {
            Ui.click(Ui.scripts(dialog.actor, app.ui.widget.anim.ChestWidget.class).first().getActor());
            assertEquals(1, game.saveManager.toJsonString().split("chestId:").length - 1);
        });
        ChestRewardScript opened = h.call(() -> Ui.scripts(game.ui.warehouseDialog.actor, ChestRewardScript.class).first());
        showsItsPrizesApart(opened);
        // A tap on the prize, once shown, goes back to the chests, and the other chest opens.
        h.waitUntil(() -> opened.busy, 10);
        h.run(() -> Ui.click(opened.view));
        h.run(() -> Ui.click(Ui.scripts(game.ui.warehouseDialog.actor, app.ui.widget.anim.ChestWidget.class).first().getActor()));
        assertEquals(0, (int) h.call(() -> game.player.getChests().size));
        ChestRewardScript next = h.call(() -> Ui.scripts(game.ui.warehouseDialog.actor, ChestRewardScript.class).select(s -> s != opened).iterator().next());
        showsItsPrizesApart(next);
        h.waitUntil(() -> next.busy, 10);
        h.run(() -> Ui.click(next.view));
    }

    /**
     * The opened chest opens on a tap once its intro ends, its prizes fan out on the REWARD panel, each cell
     * inside it, and each prize's icon, name and amount whole on the screen and clear of every other prize;
     * CLAIM closes the panel.
     */
    private static void showsItsPrizesApart(ChestRewardScript opened) {
        h.waitUntil(() -> opened.busy, 20);
        h.run(() -> Ui.click(opened.view));
        h.waitUntil(() -> game.ui.rewardPanel.visible, 20);
        h.waitUntil(() -> opened.itemActors.size > 0 && !opened.itemActors.select(a -> a.hasActions()).iterator().hasNext(), 20);
        h.run(() -> {
            Array<Array<com.badlogic.gdx.math.Rectangle>> shown = new Array<>();
            CompositeActor panel = game.ui.rewardPanel.actor;
            com.badlogic.gdx.scenes.scene2d.Stage stage = panel.getStage();
            for (CompositeActor prize : opened.itemActors) {
                assertTrue(prize.isDescendantOf(panel));
                com.badlogic.gdx.math.Rectangle at = new com.badlogic.gdx.math.Rectangle(prize.getX(), prize.getY(), prize.getWidth(), prize.getHeight());
                assertTrue("prize inside the panel: " + at, at.x >= 0 && at.y >= 0 && at.x + at.width <= panel.getWidth() && at.y + at.height <= panel.getHeight());
                // The prize's parts on the stage: its cell, its icon, and the text of its name and amount.
                Array<com.badlogic.gdx.math.Rectangle> parts = new Array<>();
                parts.add(onStage(prize, 0, 0, prize.getWidth(), prize.getHeight()));
                com.badlogic.gdx.scenes.scene2d.Actor icon = prize.getItem("img");
                parts.add(onStage(icon, 0, 0, icon.getWidth(), icon.getHeight()));
                for (String text : new String[] {"name", "val"}) {
                    com.badlogic.gdx.scenes.scene2d.ui.Label label = prize.getItem(text, com.badlogic.gdx.scenes.scene2d.ui.Label.class);
                    com.badlogic.gdx.math.Rectangle written = onStage(label, (label.getWidth() - label.getPrefWidth()) / 2,
                            (label.getHeight() - label.getPrefHeight()) / 2, label.getPrefWidth(), label.getPrefHeight());
                    assertTrue(label.getText() + " whole on the screen: " + written, written.x >= 0 && written.y >= 0
                            && written.x + written.width <= stage.getWidth() && written.y + written.height <= stage.getHeight());
                    parts.add(written);
                }
                assertTrue(prize.getItem("name", com.badlogic.gdx.scenes.scene2d.ui.Label.class).getText() + " clear of its icon", !parts.get(1).overlaps(parts.get(2)));
                for (Array<com.badlogic.gdx.math.Rectangle> other : shown) {
                    for (com.badlogic.gdx.math.Rectangle part : parts) {
                        for (com.badlogic.gdx.math.Rectangle otherPart : other) {
                            assertTrue(prize.getItem("name", com.badlogic.gdx.scenes.scene2d.ui.Label.class).getText() + " apart: " + part + " " + otherPart,
                                    !part.overlaps(otherPart));
                        }
                    }
                }
                shown.add(parts);
            }
        });
        h.run(() -> Ui.click(game.ui.rewardPanel.actor.getItem("claimBtn")));
        assertTrue(h.call(() -> !game.ui.rewardPanel.visible));
    }

    /** The actor's box (its own coordinates) on the stage. */
    private static com.badlogic.gdx.math.Rectangle onStage(com.badlogic.gdx.scenes.scene2d.Actor actor, float x, float y, float width, float height) {
        com.badlogic.gdx.math.Vector2 corner = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(x, y));
        return new com.badlogic.gdx.math.Rectangle(corner.x, corner.y, width, height);
    }

    @Test
    public void fiveChestsLieInsideTheScreenAndTheLastTakesItsTap() {
        h.run(() -> {
            for (int i = 0; i < 5; i++) {
                game.player.addChest(game.gameData.chestListings.get(i % 2 == 0 ? "basic" : "rare").getChest());
            }
        });
        WarehouseDialog dialog = open(3);
        h.run(() -> {
            Array<app.ui.widget.anim.ChestWidget> chests = Ui.scripts(dialog.actor, app.ui.widget.anim.ChestWidget.class);
            assertEquals(5, chests.size);
            float width = dialog.actor.getStage().getWidth();
            // The sort mode's text shows whole on the screen.
            com.badlogic.gdx.scenes.scene2d.ui.Label sort = ((CompositeActor) dialog.actor.findActor("sortBtn").getParent()).getItem("lbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
            com.badlogic.gdx.math.Vector2 middle = sort.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(sort.getWidth() / 2, 0));
            assertTrue(sort.getText() + " at " + middle, middle.x - sort.getPrefWidth() / 2 >= 0 && middle.x + sort.getPrefWidth() / 2 <= width);
            for (app.ui.widget.anim.ChestWidget chest : chests) {
                Ui.scrollTo(chest.getActor());
                com.badlogic.gdx.math.Vector2 corner = chest.getActor().localToStageCoordinates(new com.badlogic.gdx.math.Vector2());
                assertTrue("chest inside the screen: " + corner, corner.x >= 0 && corner.x + chest.getActor().getWidth() <= width);
            }
            Ui.click(chests.peek().getActor());
            assertEquals(4, game.player.getChests().size);
            while (game.player.getChests().size > 0) {
                game.player.removeChest(game.player.getChests().first());
            }
        });
        h.frames(10);
    }

    @Test
    public void dustMakesARareItemAndARareItemTurnsBackIntoDust() {
        WarehouseDialog dialog = open(1);
        h.run(() -> {
            CompositeActor panel = Ui.actorWith(dialog.actor, RareItemScript.class);
            SliderScript slider = Ui.scripts(panel.getItem("amountChanger"), SliderScript.class).first();
            for (MaterialCellScript cell : Ui.scripts(dialog.actor, MaterialCellScript.class)) {
                if (cell.materialId.equals("thorium")) {
                    Ui.click(cell.getActor());
                }
            }
            int dust = game.warehouse.getAmount("dust");
            int item = game.warehouse.getAmount("thorium");
            // Creating: 6 dust a rare item (remote config's default), the slider counts the dust;
            // 13 make two items, the dust that makes no whole item stays.
            slider.setValue(13);
            Ui.click(panel.getItem("createBtn"));
            assertEquals(dust - 12, game.warehouse.getAmount("dust"));
            assertEquals(item + 2, game.warehouse.getAmount("thorium"));
            // Disposing: one dust an item.
            Ui.click(panel.getItem("swapBtn"));
            slider.setValue(5);
            Ui.click(panel.getItem("destroyBtn"));
            assertEquals(dust - 7, game.warehouse.getAmount("dust"));
            assertEquals(item - 3, game.warehouse.getAmount("thorium"));
        });
    }
    /**
     * Each item the rare tab offers is made from dust by CREATE, and stays chosen after it, so the
     * next CREATE makes it again.
     */
    @Test
    public void eachRareItemOfferedIsMadeFromDustAndStaysChosen() {
        WarehouseDialog dialog = open(1);
        Array<String> offered = h.call(() -> {
            Array<String> names = new Array<>();
            for (MaterialCellScript cell : Ui.scripts(dialog.actor, MaterialCellScript.class)) {
                names.add(cell.materialId);
            }
            return names;
        });
        offered.removeValue("dust", false);
        for (String name : offered) {
            h.run(() -> Ui.scrollTo(cell(dialog, name)));
            h.waitUntilStill(() -> cell(dialog, name), 10);
            h.run(() -> {
                CompositeActor panel = Ui.actorWith(dialog.actor, RareItemScript.class);
                SliderScript slider = Ui.scripts(panel.getItem("amountChanger"), SliderScript.class).first();
                Ui.click(cell(dialog, name));
                // SWAP turns the panel back to making items when an earlier trade left it disposing.
                if (!panel.getItem("createBtn").isVisible()) {
                    Ui.click(panel.getItem("swapBtn"));
                }
                for (int i = 1; i <= 2; i++) {
                    int dust = game.warehouse.getAmount("dust");
                    int item = game.warehouse.getAmount(name);
                    slider.setValue(6);
                    Ui.click(panel.getItem("createBtn"));
                    assertEquals(name, dust - 6, game.warehouse.getAmount("dust"));
                    assertEquals(name, item + 1, game.warehouse.getAmount(name));
                    assertEquals(name, Ui.scripts(dialog.actor, RareItemScript.class).first().getItemName());
                }
            });
        }
    }

    /** The rare tab's cell of the item; each CREATE lays the list out anew, with new cells. */
    private static CompositeActor cell(WarehouseDialog dialog, String name) {
        for (MaterialCellScript shown : Ui.scripts(dialog.actor, MaterialCellScript.class)) {
            if (shown.materialId.equals(name)) {
                return shown.getActor();
            }
        }
        return null;
    }

    @Test
    public void theMaterialRowsLieApartOnScreenAndTheHeadersBackButtonTakesItsTap() {
        WarehouseDialog dialog = open(0);
        // Coins from a sale in an earlier test fly over the title to the counter; the taps below wait for them to land.
        h.waitUntil(() -> app.game.HudFaultsTest.tapReaches(dialog.actor.findActor("titleLbl")), 10);
        h.run(() -> {
            com.badlogic.gdx.scenes.scene2d.Stage stage = dialog.actor.getStage();
            Array<com.badlogic.gdx.math.Rectangle> rows = new Array<>();
            for (MaterialCellScript cell : Ui.scripts(dialog.actor, MaterialCellScript.class)) {
                CompositeActor actor = cell.getActor();
                com.badlogic.gdx.math.Vector2 corner = actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2());
                com.badlogic.gdx.math.Rectangle row = new com.badlogic.gdx.math.Rectangle(corner.x, corner.y, actor.getWidth(), actor.getHeight());
                // Rows below the list's end scroll into view; each lies across the screen's width, the first on it.
                assertTrue("row inside the screen: " + row, row.x >= 0 && row.x + row.width <= stage.getWidth() && row.y + row.height <= stage.getHeight()
                        && (rows.size > 0 || row.y >= 0));
                for (com.badlogic.gdx.math.Rectangle other : rows) {
                    assertTrue("rows apart: " + row + " " + other, !row.overlaps(other));
                }
                rows.add(row);
                // In the cell the amount lies below the name, the icon (with a craftable's backdrop and frame) right of the amount and inside the cell.
                com.badlogic.gdx.scenes.scene2d.ui.Label count = actor.getItem("countLbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
                CompositeActor slot = actor.getItem("materialContainer", CompositeActor.class);
                assertTrue(cell.materialId, count.getY() + count.getHeight() <= actor.getItem("name").getY() && slot.getX() >= count.getX() + count.getPrefWidth());
                // its name reads whole inside the card, left of the selection marker ("FIRE PUMPKIN TORCH")
                app.ui.dialog.CollectionsLogsQuestsTest.fits(actor.getItem("name"), actor, actor.getItem("glow"));
                for (com.badlogic.gdx.scenes.scene2d.Actor part : slot.getChildren()) {
                    assertTrue(cell.materialId, !part.isVisible() || slot.getX() + part.getX() + part.getWidth() <= actor.getWidth());
                }
                // Its icon is drawn from its own picture, on the atlas page the region names.
                com.badlogic.gdx.graphics.g2d.Sprite icon = ((com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable)
                        slot.getItem("img", com.badlogic.gdx.scenes.scene2d.ui.Image.class).getDrawable()).getSprite();
                assertTrue(cell.materialId, icon.getU2() <= 1 && icon.getV2() <= 1);
            }
            assertTrue(rows.size >= 6);
            // The header's back button shows inside the screen and a tap at its middle reaches it.
            com.badlogic.gdx.math.Vector2 middle = dialog.backButton.localToStageCoordinates(
                    new com.badlogic.gdx.math.Vector2(dialog.backButton.getWidth() / 2, dialog.backButton.getHeight() / 2));
            assertTrue(middle.y < stage.getHeight() && middle.x < stage.getWidth());
            assertTrue(dialog.backButton.isAscendantOf(stage.hit(middle.x, middle.y, true)));
            // The layout's WAREHOUSE title shows over the list, and its X takes its tap and closes the warehouse.
            com.badlogic.gdx.scenes.scene2d.Actor title = dialog.actor.findActor("titleLbl");
            com.badlogic.gdx.math.Vector2 titleMiddle = title.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(title.getWidth() / 2, title.getHeight() / 2));
            assertEquals(title, stage.hit(titleMiddle.x, titleMiddle.y, true));
            Ui.click(dialog.actor.findActor("closeBtn"));
            assertTrue(!dialog.visible);
        });
    }
}
