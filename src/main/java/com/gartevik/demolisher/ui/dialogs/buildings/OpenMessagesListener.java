/*
 * Click handler for the messages open button. If the tutorial arrow is shown, it re-enables the
 * tutorial HUD and removes the arrow; then it hides the badge, marks the first beacon message
 * seen, hides the tutorial HUD and opens the beacon dialog.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;

class OpenMessagesListener extends ClickListener {
    final MessagesBuildingDialog dialog;

    OpenMessagesListener(MessagesBuildingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (dialog.highlighted) {
            EventBus.getGame().hud.tutorialHud.setEnabled(true);
            dialog.hideTutorialArrow();
        }
        dialog.notifIcon.setVisible(false);
        // There must be at least one beacon message; only the one at index 0 is marked seen.
        EventBus.getGame().player.getBeaconMessages().get(0).setSeen(true);
        EventBus.getGame().hud.tutorialHud.hide();
        // the beacon's messages, newest first
        EventBus.getGame().dialogs.beaconDialog.show();
    }
}
