/*
 * Actor script for a building's construction or upgrade bar. init wires a quest-style progress
 * bar, a title label and a finish button carrying a FinishCrystalScript; setTarget then names the
 * timer to track. Each act frame fills the bar from that timer's remaining time. Once the timer is
 * gone, act finishes whichever upgrade or deploy the building has flagged.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.core.EventBus;
import app.ui.drop.FinishCrystalScript;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.QuestProgressBarScript;

public class ProgressBarScript implements IActorScript {
    protected QuestProgressBarScript progressBar;
    private Label titleLabel;
    private AbstractBuildingScript building;

    private CompositeActor finishButton;
    protected FinishCrystalScript finishScript;

    private String targetKey;

    public ProgressBarScript(AbstractBuildingScript building) {
        this.building = building;
    }

    @Override
    public void dispose() {
    }

    /**
     * Needs init first, because finishScript is only created there; the same key goes to the
     * finish button's script.
     */
    public void setTarget(String key) {
        this.targetKey = key;
        this.finishScript.setItemKey(key);
    }

    @Override
    public void act(float delta) {
        // Until setTarget has run, each frame returns here without touching the bar.
        if (this.targetKey == null) {
            return;
        }
        // Once no timer exists under the key, the building's upgrade or deploy, whichever is
        // flagged, is finished. Both checks run separately.
        if (!EventBus.getGame().dataManager.getTimers().hasTimer(this.targetKey)) {
            if (building.isUpgrading())
                building.finishUpgrade();

            if (building.isDeploying())
                building.finishDeploy();
        }
        float time = EventBus.getGame().dataManager.getTimers().getTimeLeft(this.targetKey);

        int buildTime = building.getBuildTime();
        // Fills with elapsed time over total time: a 600-second build with 150 seconds left fills
        // 450 of 600.
        this.progressBar.setProgress(buildTime - time, buildTime);
    }

    public void setTitle(String t) {
        titleLabel.setText(t);
    }

    @Override
    public void init(CompositeActor actor) {
        progressBar = new QuestProgressBarScript();
        ((CompositeActor) actor.getItem("progressBar")).addScript(this.progressBar);
        this.titleLabel = (Label) actor.getItem("title");
        this.finishButton = (CompositeActor) actor.getItem("finishBtn");
        this.finishButton.addScript(new LearnButtonScript());
        this.finishScript = new FinishCrystalScript();
        this.finishButton.addScript(this.finishScript);
    }

    public FinishCrystalScript getFinishScript() {
        return finishScript;
    }
}
