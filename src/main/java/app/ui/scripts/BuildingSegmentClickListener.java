/*
 * Handles a tap on a building's segment entry. After the base click handling it plays the button
 * sound and tells the play screen's route controller to select this building's segment index. It
 * then hides the game's current dialog.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.demolisher.data.vo.BuildingVO;

import app.core.EventBus;

class BuildingSegmentClickListener extends ClickListener {
    final MiningBuildingScript2 segmentScript;
    final BuildingVO building;

    BuildingSegmentClickListener(MiningBuildingScript2 segmentScript, BuildingVO building) {
        this.segmentScript = segmentScript;
        this.building = building;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");
        EventBus.getGame().getPlayScreen().routeController.selectSegment(this.building.segmentIndex);
        EventBus.getGame().dialogs.dialog.hide();
    }
}
