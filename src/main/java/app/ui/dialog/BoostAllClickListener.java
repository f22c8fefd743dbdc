package app.ui.dialog;

import app.core.EventBus;

class BoostAllClickListener extends d.b.b.g.a.c.f_2 {
    final BoostStationDialog owner;

    BoostAllClickListener(BoostStationDialog owner) {
        this.owner = owner;
    }

    @Override // d.b.b.g.a.c.f_2
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        super.clicked(event, x, y);
        // Nothing is spent here. The charge happens only in BoostConfirmCallback after the player
        // confirms.
        EventBus.getGame().uiManager.confirmDialog.show(
            EventBus.translate("$BOOST_ALL_CONFIRM_DIALOG_MESSAGE"),
            EventBus.translate("$BOOST_ALL_CONFIRM_DIALOG_TITLE"),
            new BoostConfirmCallback(this)
        );
    }
}
