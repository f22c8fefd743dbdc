/*
 * Shows a building's upgrade offer: a table of stat rows comparing current and next values, the
 * price, the upgrade time and an upgrade button. showUpgrade fills all of it from the building's
 * createDialog() data. refreshInfo then colours the button against the player's funds, and show2
 * displays the dialog before it is placed near the given y. init must run first, because it builds
 * the row table and looks up the button and time label that showUpgrade and refreshInfo use.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.ChemistryMiningBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.tutorial.BotSystem;
import app.ui.dialog.BaseDialog;
import app.ui.drop.PriceDisplay;
import app.ui.scripts.LearnButtonScript;
import app.util.ActorTint;
import app.util.ColorPresets;
import app.util.TimeFormat;
import app.util.ViewportHelper;
import app.world.segment.SegmentType;

public class BuildingUpgradeDialog extends BaseDialog {
    /**
     * Building last passed to showUpgrade, which reads price from the same building's
     * createDialog().
     */
    AbstractBuildingScript building;
    private CompositeActor rootActor;

    private CompositeActor container;
    private Table upgradeRows;

    private PriceDisplay priceWidget;

    private Label upgradeBtnLabel;
    private CompositeActor upgradeBtn;
    /**
     * Upgrade price, set only by showUpgrade. updateButtonState and onUpgradeClicked both read it,
     * so neither may run before showUpgrade.
     */
    PriceVO price;
    private Label upgradeTimeLabel;

    public BuildingUpgradeDialog(DialogManager manager, CompositeActor actor) {
        super(manager, actor);
    }

    /**
     * A crystal price keeps the button touchable and untinted whatever the balance. Any other
     * price only recolours the label, white when affordable and red when not; onUpgradeClicked
     * then handles a shortfall.
     */
    private void updateButtonState() {
        if (price.isCrystalPrice()){
            upgradeBtn.setTouchable(Touchable.enabled);
            ActorTint.resetTint(upgradeBtn);
        }else {
            boolean enough = getGame().dataManager.canAfford(price);
            if (enough) {
                upgradeBtnLabel.setColor(Color.WHITE);
            } else {
                upgradeBtnLabel.setColor(ColorPresets.red);
            }
        }
    }

    /**
     * When the player can afford it, the upgrade is handed to the BotSystem as a BuildingCallback
     * and the dialog closes. Otherwise a crystal price opens the not-enough-crystals dialog with
     * the missing amount (cost 50, balance 30 gives 20) and leaves this dialog open. Any other
     * price opens a quick offer and closes this dialog.
     */
    final void onUpgradeClicked() {
        boolean enough = getGame().dataManager.canAfford(price);
        if (enough) {
            getGame().engine.getSystem(BotSystem.class)
                    .schedule(new BuildingCallback(this));
            this.hide();
        } else {
            if (price.isCrystalPrice()) {
                getGame().uiManager.notEnoughCrystalsDialog.show(price.getCrystalPrice() - getGame().dataManager.getCrystals());
            } else {
                EventBus.getGame().quickOfferManager.offer(price, "QUICK_OFFER_SOURCE_BUILDING_UPGRADE");
                this.hide();
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        rootActor = actor;
        // The table fills the container, so rows stack inside its bounds; showUpgrade clears and
        // refills it on each call.
        upgradeRows = new Table();
        container = (CompositeActor) actor.getItem("container");
        container.addActor(upgradeRows);
        upgradeRows.setFillParent(true);

        upgradeBtn = (CompositeActor) this.actor.getItem("upgradeBtn");
        upgradeBtnLabel = (Label) upgradeBtn.getItem("text");
        upgradeBtn.addScript(new LearnButtonScript());
        this.upgradeBtn.addListener(new ReturnButtonListener(this));

        this.upgradeTimeLabel = (Label) this.actor.getItem("upgradeTime");
    }

    @Override
    public void show2() {
        super.show2();
        this.screen.refresh();
    }

    /**
     * Recomputes the price labels and the button colour, so a call while the dialog is open
     * reflects a changed balance.
     */
    public void refreshInfo() {
        priceWidget.updateLabels();
        updateButtonState();
    }

    public void showUpgrade(AbstractBuildingScript building, float y) {
        // Removes rows from any earlier call, so reopening the dialog for another building does
        // not stack rows.
        upgradeRows.clear();
        this.building = building;
        for (int i = 0; i < building.createDialog().rows.size; i++) {
            // Each stat row is a fresh buildingUpgradeRow actor with name, current-value and
            // next-value labels, added as its own table row with 10 units of padding.
            CompositeActor row = EventBus.getGame().resourceManager.createActor("buildingUpgradeRow");
            Label name = (Label) row.getItem("name");
            Label val = (Label) row.getItem("val");
            Label nextVal = (Label) row.getItem("nextVal");

            Cell cell = upgradeRows.add(row);
            cell.pad(10.0F);
            cell.row();

            String nameStr = building.createDialog().rows.get(i).name;
            String valStr = building.createDialog().rows.get(i).title;
            String nextValStr = building.createDialog().rows.get(i).value;

            // The chemistry mining station swaps both values for the "mul" upgrade config of each
            // level times its chemical's mining speed, rounded: 1.5 × 7 = 10.5 gives "11". Its
            // name label shows the row's name, as for every building.
            if (building.getBlueprint().id.equals("chemistry_mining_station")) {
                ChemistryMiningBuildingScript b = (ChemistryMiningBuildingScript) building;
                String chemicalKey = b.progress2.chemicalName;
                // When no chemical name is set and the config holds at least one chemical, the
                // first chemical the map's iterator yields supplies the mining speed.
                if (chemicalKey.equals("") && b.getChemicalConfig().chemicals.size() > 0) {
                    chemicalKey = b.getChemicalConfig().chemicals.entrySet().iterator().next().getValue().name;
                }

                float speed = b.getChemicalConfig().chemicals.get(chemicalKey).getMiningSpeed();

                valStr = Integer.toString(
                        Math.round(building.getBlueprint().upgrades.get(building.getVO().currentLevel).config.getFloat("mul") * speed));
                nextValStr = Integer.toString(
                        Math.round(building.getBlueprint().upgrades.get(building.getVO().currentLevel + 1).config.getFloat("mul") * speed));

                name.setText(nameStr);
                val.setText(valStr);
                nextVal.setText(nextValStr);
            } else{
                name.setText(nameStr);
                val.setText(valStr);
                nextVal.setText(nextValStr);
            }
        }

        // Buildings tagged with the RECEIPE segment label call tryUpgrade here, so the price below
        // is read after that call.
        boolean hasRecipeTag = building.getBlueprint().tags.contains(SegmentType.RECEIPE.getLabel(), false);

        if (hasRecipeTag) {
            building.tryUpgrade();
        }

        price = building.createDialog().price;
        // Builds a new PriceDisplay over the priceWidget item on each call and keeps it for
        // refreshInfo.
        priceWidget = new PriceDisplay((CompositeActor) getActor().getItem("priceWidget"), EventBus.getGame());
        priceWidget.setParentActor(rootActor);
        priceWidget.setPrice(price);
        // The createDialog() amount is shown on the upgrade-time label, formatted as hours and
        // minutes.
        upgradeTimeLabel.setText(TimeFormat.formatHoursMinutes(building.createDialog().amount, true));
        // Must follow setPrice, because refreshInfo reads the widget and the price assigned just
        // above.
        this.refreshInfo();
        show2();
        // Placed after show2, 25 scaled units above the given y, its top no higher than the screen's.
        this.setActorY(Math.min(y + ViewportHelper.scaleWidth(25.0F), getActor().getStage().getHeight() - getActor().getHeight()));
    }
}
