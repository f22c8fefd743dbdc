/*
 * Click handler for an observatory dialog button: after ClickListener's own handling it opens the
 * HUD asteroid log popup, and it changes no state on the dialog.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;

class SecondaryButtonListener extends ClickListener {
    final ObservatoryDialog dialog;

    SecondaryButtonListener(ObservatoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().hud.asteroidLogPopup.show();
    }
}
