/*
 * Opens a confirmation dialog with a translated message and title when clicked. It passes a
 * BoostConfirmCallback holding this listener, so the callback can reach the owning
 * BoostStationDialog through owner.
 */
package app.ui.dialog;

import app.core.EventBus;

class BoostAllClickListener extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    final BoostStationDialog owner;

    BoostAllClickListener(BoostStationDialog owner) {
        this.owner = owner;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.utils.ClickListener
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().uiManager.confirmDialog.show(
            EventBus.translate("$BOOST_ALL_CONFIRM_DIALOG_MESSAGE"),
            EventBus.translate("$BOOST_ALL_CONFIRM_DIALOG_TITLE"),
            new BoostConfirmCallback(this)
        );
    }
}
