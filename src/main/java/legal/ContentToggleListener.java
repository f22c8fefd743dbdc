/*
 * Flips the personalized ads toggle, plays the click sound and stores the new state on the player.
 * It then saves and fires PERSONALIZED_ADS_CHANGED, so listeners see a value that is already
 * persisted.
 */
package legal;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;

/**
 * Handles click events for the personalized ads toggle.
 */
class ContentToggleListener extends ClickListener {

    final LegalSettingsPopup popup;

    ContentToggleListener(LegalSettingsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Toggling first means isOn below reads the new state: a toggle that was on stores false.
        this.popup.contentScript.toggle();

        EventBus.getGame().sounds.play("button_click");
        EventBus.getGame().player.setPersonalizedAdsOn(this.popup.contentScript.isOn());
        EventBus.getGame().persistence.save();
        EventBus.fire("PERSONALIZED_ADS_CHANGED");
    }
}
