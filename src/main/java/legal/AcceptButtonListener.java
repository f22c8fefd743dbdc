package legal;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;

/**
 * Handles click events for the button that accepts the privacy policy.
 */
class AcceptButtonListener extends ClickListener {

    final PrivacyPopup dialog;

    AcceptButtonListener(PrivacyPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Hides the dialog before marking the player as having accepted; this listener only ever
        // sets the flag to true.
        dialog.hide();
        EventBus.getGame().player.setGdprConsentReceived(true);
    }
}
