/*
 * Binds one building to a panel composite loaded from the scene. initViews, run from the
 * constructor, looks up child actors by name and fills in the name, level, position and
 * electricity usage. It also sets the on/off toggle from the saved disabled flag. The toggle and
 * visit buttons get listeners that hold this panel and read its package-visible building, position
 * label and toggle script. updateLockState and onBuildingUnlocked each flip the toggle and the
 * usage label colour, but only when the saved disabled flag is in the state that method checks.
 */
package app.ui.scripts;

import com.gartevik.demolisher.logic.building.scripts.AbstractBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.ScriptListener;
import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.util.ColorPresets;

public class BuildingInfoPanel2 {
    private CompositeActor root;
    private CompositeActor visitButton;
    private CompositeActor toggleButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
    com.badlogic.gdx.scenes.scene2d.ui.Label positionLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label usageLabel;
    ToggleScript toggleScript;
    AbstractBuildingScript building;

    public BuildingInfoPanel2(final CompositeActor buildingScript, final AbstractBuildingScript buildingScript2) {
        this.root = buildingScript;
        this.building = buildingScript2;
        this.initViews();
    }

    /**
     * Acts only when the building is not marked disabled and its script listener reports finished;
     * it then flips the toggle and shows the cyan colour. The cast assumes the building also
     * implements ScriptListener.
     */
    final void updateLockState() {
        if (EventBus.getGame().userData.isBuildingDisabled(this.building.getVO().uID)) {
            return;
        }
        if (((ScriptListener) this.building).isFinished()) {
            this.toggleScript.toggle();
            this.showActiveColor();
        }
    }

    private void showNormalColor() {
        this.usageLabel.setColor(ColorPresets.red);
    }

    private void showActiveColor() {
        this.usageLabel.setColor(ColorPresets.cyan);
    }

    public void initViews() {
        this.visitButton = (CompositeActor) this.root.getItem("visitBtn");
        this.toggleButton = (CompositeActor) this.root.getItem("onOffToggle");
        this.nameLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.root.getItem("buildingName");
        this.levelLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.root.getItem("lvlLbl");
        this.positionLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.root.getItem("positionLbl");
        this.usageLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.root.getItem("usageLbl");
        this.toggleScript = new ToggleScript();
        this.toggleButton.addScript(this.toggleScript);
        // A disabled building starts with the toggle off and a cyan usage label; an enabled one
        // starts on, with a red label.
        final boolean b = EventBus.getGame().userData.isBuildingDisabled(this.building.getVO().uID);
        this.toggleScript.setOn(!b);
        if (b) {
            this.showActiveColor();
        } else {
            this.showNormalColor();
        }
        this.nameLabel.setText(this.building.getBlueprint().name);
        // Levels are counted from 0, so level 0 displays as "1".
        this.levelLabel.setText("" + (this.building.getLevel() + 1));
        if (this.building.getBlueprint().type == 0) {
            this.positionLabel.setText(((TopgroundBuildingScript) this.building).getFloor() + " floor");
        } else {
            this.positionLabel.setText("" + (((UndergroundBuildingScript) this.building).getLevel2() + 1));
        }
        // Usage is read from the upgrade entry at the current level index, so the upgrades list
        // needs at least level + 1 entries.
        this.usageLabel.setText("" + this.building.getBlueprint().upgrades.get(this.building.getLevel()).config.getInt("electricityUsage"));
        this.toggleButton.addListener(new ToggleClickListener(this));
        this.visitButton.addListener(new BuildingInfoClickListener2(this));
    }

    /**
     * Runs only for a building marked disabled: it resets the building's script listener, flips
     * the toggle back and restores the red usage colour.
     */
    public void onBuildingUnlocked() {
        if (!EventBus.getGame().userData.isBuildingDisabled(this.building.getVO().uID)) {
            return;
        }
        ((ScriptListener) this.building).reset();
        this.toggleScript.toggle();
        this.showNormalColor();
    }
}
