package legal;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Handles click events for the button that links to the privacy policy.
 */
class PrivacyLinkClickListener extends ClickListener {

    final LegalSettingsPopup popup;

    PrivacyLinkClickListener(LegalSettingsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Sends this popup's privacy policy string; TermsLinkClickListener differs only in passing
        // the terms string.
        this.popup.playSound("http://studio-b.example/privacy/");
    }
}
