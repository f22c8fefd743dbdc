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
    }

    @AfterClass
    public static void stop() {
        h.stop();
    }

    static WarehouseDialog open(int tab) {
        Ui.click(game.getPlayScreen().hud.findActor("warehouseBtn"));
        WarehouseDialog dialog = game.ui.warehouseDialog;
        Ui.click(dialog.getTabs().getTabItem(tab).getActor());
        return dialog;
    }

    @Test
    public void sellingAMaterialPaysCoinsAndLowersTheStock() {
        h.run(() -> {
            WarehouseDialog dialog = open(0);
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
        });
    }

    @Test
    public void aChestOpensFromTheChestsTabAndItsPrizeReachesTheWarehouse() {
        // Two chests, one at a time: a basic and a rare one.
        for (String listing : new String[]{"basic", "rare"}) {
            h.run(() -> {
                game.player.addChest(game.gameData.chestListings.get(listing).getChest());
                WarehouseDialog dialog = open(3);
                int held = 0;
                for (String name : game.gameData.materials.keySet()) {
                    held += game.warehouse.getAmount(name);
                }
                Array<app.ui.widget.anim.ChestWidget> chests = Ui.scripts(dialog.actor, app.ui.widget.anim.ChestWidget.class);
                assertEquals(1, chests.size);
                Ui.click(chests.first().getActor());
                assertEquals(0, game.player.getChests().size);
                int now = 0;
                for (String name : game.gameData.materials.keySet()) {
                    now += game.warehouse.getAmount(name);
                }
                assertTrue("the " + listing + " chest's prize reached the warehouse", now > held);
            });
            h.frames(10);
        }
    }

    @Test
    public void dustMakesARareItemAndARareItemTurnsBackIntoDust() {
        h.run(() -> {
            WarehouseDialog dialog = open(1);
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
}
