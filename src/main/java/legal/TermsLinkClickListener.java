package legal;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Handles click events for the button that links to the terms of service.
 */
class TermsLinkClickListener extends ClickListener {

    final LegalSettingsPopup popup;

    TermsLinkClickListener(LegalSettingsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Mirrors PrivacyLinkClickListener on the same popup, passing the terms string instead of
        // the privacy one.
        this.popup.playSound("http://studio-b.example/terms/");
    }
}
