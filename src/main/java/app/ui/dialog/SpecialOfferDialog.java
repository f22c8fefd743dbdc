/*
 * Shows a special offer built from the offerDialogContent_0 layout, centred in the container, with
 * fixed crystal, chest and price values. init finds the container and buy button and binds
 * OfferBuyListener. Each show2 opens the dialog, replaces the content actor, looks up its labels
 * and fills them from the values initOfferValues sets. The labels exist only after
 * addOfferContent, so refreshLabels must follow it.
 */
package app.ui.dialog;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class SpecialOfferDialog extends BaseDialog {

    private com.badlogic.gdx.scenes.scene2d.ui.Label descriptionLabel;

    private CompositeActor container;
    private CompositeActor buyButton;
    private CompositeActor offerContentActor;

    private com.badlogic.gdx.scenes.scene2d.ui.Label crystalsLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label chestsLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label saveLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label crystalsCountLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label chestsCountLabel;

    private int crystalAmount;
    private int chestAmount;

    private float basePrice;
    private float premiumPrice;

    public SpecialOfferDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }

    private void addOfferContent(String name) {

        if (this.offerContentActor != null) this.offerContentActor.remove();
        CompositeActor dialogContentActor = this.getGame().layout.createActor(name);
        this.offerContentActor = dialogContentActor;
        this.container.addActor(dialogContentActor);

        // Centres the content in the container; e.g. a container 600 wide and content 400 wide
        // give x = 100.
        dialogContentActor.setX(this.container.getWidth() / 2 - dialogContentActor.getWidth() / 2);
        dialogContentActor.setY(this.container.getHeight() / 2 - dialogContentActor.getHeight() / 2);

        this.descriptionLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) dialogContentActor.getItem("desc");
        this.descriptionLabel.setWrap(true);
        // The bracketed parts are libGDX colour markup, drawn as colours only when the label's
        // font has markup enabled.
        this.descriptionLabel.setText("DROP [#22d3f1]30[] BASIC RESOURCES, WITH [#22d3f1]10%[] CHANCE OF [#ffd800]RARE[] ITEM");

        this.crystalsLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) dialogContentActor.getItem("crystalsLbl");
        this.chestsLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) dialogContentActor.getItem("chestLbl");
        this.saveLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) dialogContentActor.getItem("saveLbl");
        this.crystalsCountLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) dialogContentActor.getItem("crystalsCountLbl");
        this.chestsCountLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) dialogContentActor.getItem("chestsCountLbl");

    }

    /**
     * Fixed values, written again on every show2.
     */
    private void initOfferValues() {
        this.crystalAmount = 200;
        this.chestAmount = 3;

        this.basePrice = 9.99f;
        this.premiumPrice = 29.99f;
    }

    /**
     * With the fixed values the labels read 200 CRYSTALS, 3 RARE CHESTS, 9.99, 200 and X3, with
     * the numbers coloured by the markup.
     */
    private void refreshLabels() {
        this.crystalsLabel.setText("[#22d3f1]" + this.crystalAmount + "[] CRYSTALS");
        this.chestsLabel.setText("[#22d3f1]" + this.chestAmount + "[] RARE CHESTS");
        this.saveLabel.setText("" + this.basePrice);
        this.crystalsCountLabel.setText("" + this.crystalAmount);
        this.chestsCountLabel.setText("X" + this.chestAmount);
    }


    @Override
    public void init(CompositeActor specialOfferDialog) {
        super.init(specialOfferDialog);

        this.container = (CompositeActor) specialOfferDialog.getItem("container");
        this.buyButton = (CompositeActor) specialOfferDialog.getItem("buyBtn");
        this.buyButton.addListener(new OfferBuyListener(this));
    }

    @Override
    public void show2() {

        super.show2();

        // Each show2 replaces the earlier content actor in the container with a new one.
        this.addOfferContent("offerDialogContent_0");
        this.initOfferValues();
        this.refreshLabels();
    }

}
