/*
 * On a click, reads the panel's toggle state: with the toggle off it calls onBuildingUnlocked, and
 * with it on it calls updateLockState.
 */
package app.ui.scripts;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ToggleClickListener extends ClickListener {
    final BuildingInfoPanel2 panel;

    ToggleClickListener(BuildingInfoPanel2 buildingInfoPanel2) {
        this.panel = buildingInfoPanel2;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (!this.panel.toggleScript.isOn()) {
            this.panel.onBuildingUnlocked();
        } else {
            this.panel.updateLockState();
        }
    }
}
