package legal;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Handles click events for the button that links to the privacy policy.
 */
class PrivacyLinkListener extends ClickListener {

    final PrivacyPopup dialog;

    PrivacyLinkListener(PrivacyPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Hands the dialog a fixed privacy policy string on each click; this listener holds no
        // other state.
        dialog.playSound("http://studio-a.example/privacy/");
    }
}
