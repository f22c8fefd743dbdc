/*
 * Shows a warehouse picker for exchangeable materials. init builds the scrollable item table, the
 * selected-item panel with its ResourceRequestScript, and an amount slider capped at 5000, so it
 * must run before show2, which rebuilds the list every time it opens. populateWarehouse lists
 * regular materials before craft ones, three per row, and keeps each row's MaterialRowScript in
 * itemScripts by id. It then selects the first regular material and loads its count into the
 * slider. Row scripts report back through setAmount, highlightItem and the setters, which hold the
 * current choice in selectedActor and selectedType.
 */
package app.guild.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.SliderScript;
import app.ui.dialog.BaseDialog;
import app.input.TextInputListener;
import app.core.EventBus;
import game.dialog.manager.DialogManager;

import java.util.HashMap;

public class WarehouseDialog extends BaseDialog {
    private CompositeActor reqCraftTokenLevelLbl;
    private CompositeActor rootActor;
    private CompositeActor containerActor;
    private CompositeActor selectedItemActor;
    private CompositeActor amountChangerActor;
    SliderScript amountChanger;
    Table itemTable;
    private ScrollPane itemBucket;
    ResourceRequestScript selectedItemScript;
    CompositeActor selectedActor;
    /**
     * Id of the current selection; set to the first regular material on each rebuild and changed
     * through setSelectedType or setMaterialId.
     */
    String selectedType;

    private final int maxAmount = 5000;
    /**
     * Row scripts by material id; a rebuild overwrites entries but never clears the map, so ids no
     * longer listed stay in it.
     */
    HashMap<String, MaterialRowScript> itemScripts = new HashMap<>();
    final TextInputListener selectionListener = new AmountInputCallback(this);

    public WarehouseDialog(DialogManager dialogManager, CompositeActor itemActor) {
        super(dialogManager, itemActor);
    }

    private void populateWarehouse() {
        this.itemTable.clear();
        Array<String> regularMaterials = new Array<>();
        Array<String> craftMaterials = new Array<>();
        for (String str : getGame().gameData.materials.keySet()) {
            if (!regularMaterials.contains(str, false)) {
                MaterialVO materialVO = getGame().gameData.materials.get(str);
                // Only materials tagged exchangeable that the inventory does not contain are
                // listed; the craft tag decides which of the two groups each one joins.
                if (materialVO.getTags().contains("exchangeable", false) && !getGame().inventory.contains(str)) {
                    if (materialVO.getTags().contains("craft", false)) {
                        craftMaterials.add(str);
                    } else {
                        regularMaterials.add(str);
                    }
                }
            }
        }
        // i counts cells across both loops, so craft materials continue the same rows: with 4
        // regular and 2 craft, row breaks fall after the 3rd and 6th cells.
        int i = 0;
        for (int index = 0; index < regularMaterials.size; index++) {
            CompositeActor createActor = getGame().dialogManager.createActor("warehouseItem");
            MaterialRowScript materialRowScript = new MaterialRowScript(getGame(), regularMaterials.get(index), this.selectedItemScript, this.maxAmount);
            createActor.addScript(materialRowScript);
            this.itemScripts.put(regularMaterials.get(index), materialRowScript);
            i++;
            if (i % 3 == 0) {
                this.itemTable.add(createActor).row();
            } else {
                this.itemTable.add(createActor);
            }
        }
        for (int index = 0; index < craftMaterials.size; index++) {
            CompositeActor createActor2 = getGame().dialogManager.createActor("warehouseItem");
            MaterialRowScript materialRowScript2 = new MaterialRowScript(getGame(), craftMaterials.get(index), this.selectedItemScript, this.maxAmount);
            createActor2.addScript(materialRowScript2);
            this.itemScripts.put(craftMaterials.get(index), materialRowScript2);
            i++;
            if (i % 3 == 0) {
                this.itemTable.add(createActor2).row();
            } else {
                this.itemTable.add(createActor2);
            }
        }
        // The first regular material becomes the selection; with no regular material listed,
        // get(0) throws.
        this.selectedItemScript.setResource(regularMaterials.get(0));
        highlightItem(regularMaterials.get(0));
        MaterialRowScript materialRowScript3 = this.itemScripts.get(regularMaterials.get(0));
        // The slider starts at the selected row's count.
        this.amountChanger.setValueAndLabel(materialRowScript3.count);
        this.selectedActor = materialRowScript3.getActor();
        this.selectedType = materialRowScript3.getMaterialId();
        // Invalidated so the scroll pane lays out the refilled table again.
        this.itemBucket.invalidate();
        // Off desktop, every rebuild opens the input dialog with selectionListener.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            EventBus.getGame().inputDialog.show(this.selectionListener);
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void init(CompositeActor itemActor) {
        super.init(itemActor);
        this.rootActor = itemActor;
        this.containerActor = (CompositeActor) itemActor.getItem("container");
        this.selectedItemActor = (CompositeActor) itemActor.getItem("selectedItem");
        this.selectedItemScript = new ResourceRequestScript(getGame());
        this.selectedItemActor.addScript(this.selectedItemScript);
        this.itemTable = new Table();
        this.itemBucket = new ScrollPane(this.itemTable);
        this.itemBucket.setCancelTouchFocus(true);
        // The pane takes the container's size from the layout, not the table's preferred size.
        this.itemBucket.setWidth(this.containerActor.getWidth());
        this.itemBucket.setHeight(this.containerActor.getHeight());
        this.containerActor.addActor(this.itemBucket);
        this.amountChanger = new SliderScript();
        this.amountChangerActor = (CompositeActor) this.selectedItemActor.getItem("amountChanger");
        this.amountChangerActor.addScript(this.amountChanger);
        // The slider maximum is maxAmount, the same cap passed to each row script.
        this.amountChanger.setMax((long) this.maxAmount);
        this.amountChanger.setListener(new AmountSliderListener(this));
        this.reqCraftTokenLevelLbl = (CompositeActor) this.selectedItemActor.getItem("reqOtherAmount");
        this.reqCraftTokenLevelLbl.addScript(new LearnButtonScript());
        this.reqCraftTokenLevelLbl.addListener(new NumericFieldListener(this));
    }

    @Override
    public void show2() {
        // The list is rebuilt before the base show, so the dialog opens with a fresh list and
        // selection.
        populateWarehouse();
        super.show2();
    }

    public void setAmount(int targetCount) {
        this.amountChanger.setValueAndLabel(targetCount);
    }

    public void setSelectedActor(CompositeActor selectedActor2) {
        this.selectedActor = selectedActor2;
    }

    public void setSelectedType(String type) {
        this.selectedType = type;
    }

    public void highlightItem(String highlightedType) {
        // Every glow is turned off first so that only the given id glows; an id absent from
        // itemScripts makes get return null.
        for (String str : this.itemScripts.keySet()) {
            this.itemScripts.get(str).setGlowVisible(false);
        }
        this.itemScripts.get(highlightedType).setGlowVisible(true);
    }

    /**
     * Changing the request type rebuilds and reshows through show2, which resets the selection to
     * the first regular material.
     */
    public void onItemSelected(ResourceRequestScript.RequestType type) {
        this.selectedItemScript.setRequestType(type);
        show2();
    }

    /** Same as setSelectedType, under the name the material rows use. */
    public void setMaterialId(String type) {
        setSelectedType(type);
    }

    /** Same as setSelectedActor, under the name the material rows use. */
    public void setRowActor(CompositeActor selectedActor) {
        setSelectedActor(selectedActor);
    }

    /** Same as highlightItem: the chosen resource glows in the list. */
    public void setResourceId(String resourceId) {
        highlightItem(resourceId);
    }
}
