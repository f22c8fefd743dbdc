/*
 * Handles a tap on a building panel's visit button. It moves the shaft view to the building's
 * place and closes the building info dialog. Topground buildings (blueprint type 0) are found by
 * floor; any other type is cast to the underground script and found by its segment level.
 */
package app.ui.scripts;

import com.gartevik.demolisher.logic.building.scripts.TopgroundBuildingScript;
import com.gartevik.demolisher.logic.building.scripts.UndergroundBuildingScript;

import app.core.EventBus;

class BuildingInfoClickListener2 extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final BuildingInfoPanel2 panel;

    BuildingInfoClickListener2(final BuildingInfoPanel2 buildingInfoPanel2) {
        super();
        this.panel = buildingInfoPanel2;
    }

    public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
        super.clicked(event, x, y);
        // The blueprint type decides which script subclass the building is, so the casts below
        // rely on type 0 always meaning a topground script.
        if (this.panel.building.getBlueprint().type == 0) {
            this.panel.positionLabel.setText(((TopgroundBuildingScript) this.panel.building).getFloor() + " floor");
            EventBus.getGame().getGameplay().shaftController.goToFloor(((TopgroundBuildingScript) this.panel.building).getFloor());
        } else {
            EventBus.getGame().getGameplay().shaftController.selectSegment(((UndergroundBuildingScript) this.panel.building).getLevel2());
            this.panel.positionLabel.setText("" + ((UndergroundBuildingScript) this.panel.building).getLevel2());
        }
        EventBus.getGame().ui.buildingInfoDialog.hide();
    }
}
