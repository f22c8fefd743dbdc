/*
 * Trade building dialog that lists the materials a trade location offers. init builds a vertically
 * scrolling table and a sell panel. Each show positions the dialog by device type, shows it
 * without a dimmer and rebuilds the list from the building's location. Picking a material through
 * TradeSelectionListener passes its id and the building's trade price to the sell panel. The first
 * material is picked when the list is built.
 */
package app.ui.dialog;

import app.game.GameScreen;
import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.ui.scripts.MaterialItem;
import app.ui.scripts.MaterialSellScript;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.logic.building.scripts.TradeBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class TradeDialog extends BaseDialog {

    private Table tradeTable;
    private ScrollPane scrollPane;
    private TradeBuildingScript buildingScript;
    private CompositeActor selectedListItem;
    private MaterialSellScript sellScript;

    /**
     * Item scripts of the current list, kept so their EventBus listeners can be removed when the
     * list is rebuilt.
     */
    private Array<MaterialItem> materialItems = new Array<MaterialItem>();

    public TradeDialog(DialogManager screen, CompositeActor actor) {
        super(screen, actor);
    }

    final void selectTrade(String id) {
        sellScript.setMaterial(id, buildingScript.getTradePrice(id));
    }

    private void clearTradeItems() {
        tradeTable.clear();
        // Each old item script is taken off the EventBus before the list is dropped, so a rebuilt
        // list leaves no old listeners behind.
        for (int i = 0; i < materialItems.size; i++) {
            EventBus.removeListener(materialItems.get(i));
        }
        materialItems.clear();
    }

    private void buildTradeItems() {
        clearTradeItems();
        String firstId = null;
        for (String id : EventBus.getGame().gameData.tradeLocations.get(buildingScript.getRenderIndex().getId()).items) {
            if (firstId == null) {
                firstId = id;
            }
            MaterialVO materialVO = getGame().gameData.materials.get(id);
            CompositeActor tradeItemActor = getGame().dialogManager.createActor("tradeItem");
            Cell cell = tradeTable.add(tradeItemActor);
            cell.pad(10);
            // One material per row, each padded by 10 units.
            cell.row();

            MaterialItem script = new MaterialItem(tradeItemActor, materialVO, buildingScript);
            tradeItemActor.addScript(script);
            materialItems.add(script);
            script.setListener(new TradeSelectionListener(this));
        }

        // With an empty item list, firstId stays null and is passed on as is.
        selectTrade(firstId);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);

        tradeTable = new Table();
        tradeTable.top();
        scrollPane = new ScrollPane(tradeTable);
        // Horizontal scrolling is off and vertical scrolling is on; the pane is sized to its
        // container after being added to it.
        scrollPane.setScrollingDisabled(true, false);
        CompositeActor container = (CompositeActor) actor.getItem("container");
        container.addActor(scrollPane);
        scrollPane.setSize(container.getWidth(), container.getHeight());

        selectedListItem = actor.getItem("selectedListItem", CompositeActor.class);
        sellScript = new MaterialSellScript(getGame());
        selectedListItem.addScript(sellScript);
    }

    // methods
    public void show(float y, TradeBuildingScript buildingScript) {
        this.buildingScript = buildingScript;
        // On phones the dialog sits 25 scaled units higher; other device types keep the current y.
        if (EventBus.getGame().deviceType == GameScreen.DeviceType.TABLET) {
            setActorY(y);
        } else if (EventBus.getGame().deviceType == GameScreen.DeviceType.PHONE) {
            setActorY(y + ViewportHelper.scaleWidth(25));
        }
        super.show2();
        screen.hideDimmer();
        buildTradeItems();
    }// show
}// class
