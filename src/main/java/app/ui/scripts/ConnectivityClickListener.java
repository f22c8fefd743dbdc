/*
 * Handles taps on the HUD's news button, which HudButtonsScript.bindButtonListeners wires to
 * newsBtn: each tap is logged to analytics, then a platform check picks between a connectivity
 * popup and reopening the news.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ConnectivityClickListener extends ClickListener {
    final HudButtonsScript owner;

    ConnectivityClickListener(HudButtonsScript hudButtonsScript) {
        super();
        this.owner = hudButtonsScript;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().analytics.logEvent("button_click");
        // When unsupported, the news badge is left as it is and the popup's RefreshCallback gets
        // this listener; otherwise the badge is hidden before onResume.
        if (!this.owner.game.platform.isSupported()) {
            EventBus.getGame().ui.popup.show(EventBus.translate("$CD_LBL_CONNECT_TO_INTERNET"),
                    EventBus.translate("$CONNECTIVITY_ERROR"), new RefreshCallback(this));
        } else {
            this.owner.newsNotif.setVisible(false);
            this.owner.game.platform.onResume();
        }
    }

}
