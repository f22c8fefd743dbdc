package app.ui.dialog;

import app.core.EventBus;
import d.b.b.g.a.c.f_2;

class ChestInfoListener extends f_2 {
    final ChestInfoClickListener listener;

    ChestInfoListener(ChestInfoClickListener chestInfoClickListener) {
        listener = chestInfoClickListener;
    }

    /**
     * Opens a fixed drop-probability info page in the browser. The click position is ignored.
     */
    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        EventBus.getGame().browser.openUrl("http://studio.example/quick-offer-chest-drop-probability-info");
    }
}
