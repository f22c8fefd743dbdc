/*
 * Builds the body of the chemistry mining building's dialog: a progress bar for the mining run,
 * plus an info view and a resource panel describing the chosen chemical. Both panels start hidden
 * and appear when showChemical receives a chemical. That happens on activate, from the building's
 * saved chemical, or from the popup that the ChemSearch action opens through
 * ChemicalSelectListener. MiningCancelListener hides the panels again and finishes the progress
 * script.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.ChemicalConfigVO;
import com.gartevik.demolisher.logic.building.scripts.ChemistryMiningBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.ProgressBarScript2;
import app.util.ImageActorUtils;
import app.util.TimeFormat;
import app.util.UiTextureCache;

public class ChemistryMiningDialog extends BuildingDialog2<ChemistryMiningBuildingScript> {
    /**
     * Must stay without an initializer. Java runs field initializers after super(), so even "=
     * null" would erase the actor that createBody stored.
     */
    private CompositeActor rootActor;

    // rootActor is assigned by createBody() while the superclass constructor runs
    private CompositeActor progressBar = (CompositeActor) this.rootActor.getItem("miningProgressBar");

    ProgressBarScript2 progressScript;

    CompositeActor infoView;
    final CompositeActor resContainer;
    private Image iconImage;
    private CompositeActor cancelButton;
    private final Label itemNameLabel;
    private Label speedInfoLabel;

    public ChemistryMiningDialog(ChemistryMiningBuildingScript script) {
        super(script);
        // The progress script tracks the building's chemicalKey; showChemical later sets its base
        // time and starts it.
        progressScript = new ProgressBarScript2(EventBus.getGame(), script, ((ChemistryMiningBuildingScript) getScript()).chemicalKey);
        progressBar.addScript(progressScript);

        infoView = (CompositeActor) rootActor.getItem("infoView");
        resContainer = (CompositeActor) this.rootActor.getItem("resContainer");
        iconImage = (Image) infoView.getItem("icon");
        cancelButton = (CompositeActor) infoView.getItem("cancelBtn");
        cancelButton.addScript(new LearnButtonScript());
        cancelButton.addListener(new MiningCancelListener(this));

        itemNameLabel = (Label) this.resContainer.getItem("itemName");
        speedInfoLabel = (Label) this.resContainer.getItem("speedInfo");

        // Hidden until showChemical gets a non-null chemical, so no chemical details appear before
        // one is chosen.
        infoView.setVisible(false);
        resContainer.setVisible(false);
    }

    /**
     * Returns the shared progress script and changes nothing.
     */
    public ProgressBarScript2 onBoostClicked() {
        return progressScript;
    }

    @Override
    public void deactivate() {
        super.deactivate();
    }

    @Override
    public void activate() {
        super.activate();
        ChemistryMiningBuildingScript b = (ChemistryMiningBuildingScript) this.script;
        // Looks up the saved chemical by name. A missing key yields null, which showChemical
        // ignores, so the panels stay hidden.
        ChemicalConfigVO chemical = b.getChemicalConfig().chemicals.get(b.progress2.chemicalName);
        this.showChemical(chemical);
    }

    @Override
    protected CompositeActor createBody() {
        this.rootActor = EventBus.getGame().resourceManager.createActor("chemistryMiningBody");
        return this.rootActor;
    }

    public void showChemical(ChemicalConfigVO chemical) {
        if (chemical == null) {
            return;
        }

        infoView.setVisible(true);
        resContainer.setVisible(true);

        float m = ((ChemistryMiningBuildingScript) getScript()).boostMultiplier;
        // The duration is divided by the boost multiplier and truncated: a base of 120 with a
        // multiplier of 1.5 gives 80.
        int time = (int) (chemical.time / m);
        // Speed uses only the current level's mul config and is truncated: a mining speed of 7
        // with mul 1.5 gives 10.
        int speed = (int) (chemical.getMiningSpeed() *
                script.getBlueprint().upgrades.get(script.getVO().currentLevel).config.getFloat("mul"));

        speedInfoLabel.setText(EventBus.translateFormat("$BLD_CHEMICAL_MINING_INFO",
                speed,
                TimeFormat.formatDurationUnits(time)));

        itemNameLabel.setText(chemical.getTitle());
        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable region = UiTextureCache.getRegion(chemical.name);
        // The icon is set and vertically centred in the info view only when the texture cache has
        // a region for the chemical's name.
        if  (region != null) {
            ImageActorUtils.applyItem(iconImage, region);
            iconImage.setY((infoView.getHeight() / 2) - (iconImage.getHeight() / 2));
        }

        // Each call gives the bar the new chemical's duration before starting it on chemicalKey.
        progressScript.setBaseValue(time);
        progressScript.setTargetAndStart(((ChemistryMiningBuildingScript) getScript()).chemicalKey);
    }

    @Override
    public void onAction(String eventId) {
        // ChemSearch opens the chemical picker for this building; every other event id goes to the
        // base dialog.
        if (eventId.equals("ChemSearch")) {
            EventBus.getGame().uiManager.chemistryMiningPopup.show((ChemistryMiningBuildingScript) this.getScript(), new ChemicalSelectListener(this));
        } else {
            super.onAction(eventId);
        }
    }
}
