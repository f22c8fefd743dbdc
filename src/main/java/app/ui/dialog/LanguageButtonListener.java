/*
 * Apply button handler for the language panel. When a language is selected, it asks for
 * confirmation through the shared confirm dialog with a LanguageChangeCallback that performs the
 * switch, then closes the panel.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LanguageButtonListener extends ClickListener {
    final LanguagePanel window;

    LanguageButtonListener(LanguagePanel languagePanel) {
        window = languagePanel;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // With nothing selected, the click does nothing beyond the base click handling.
        if (window.selectedItem != null) {
            window.getGame().dialogManager.confirmDialog.showWithCallback(EventBus.translate("$CD_CHANGE_LANGUAGE_DIALOG_TEXT"), EventBus.translate("$CD_CHANGE_LANGUAGE_DIALOG_TITLE"), new LanguageChangeCallback(this));
            window.hide();
        }
    }
}
