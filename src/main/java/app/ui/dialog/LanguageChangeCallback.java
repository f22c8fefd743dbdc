/*
 * Confirm callback for a language change. On confirm it stores the selected language, saves and
 * flushes, then fires RESTART_APP; cancel does nothing.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.model.GameProgress;

class LanguageChangeCallback implements ConfirmDialog.ConfirmCallback {
    final LanguageButtonListener listener;

    LanguageChangeCallback(LanguageButtonListener languageButtonListener) {
        listener = languageButtonListener;
    }

    @Override
    public void onConfirm() {
        GameProgress progress = listener.window.getGame().progress;
        // The language is read from the panel's selectedItem when confirm is pressed, not when the
        // dialog opened.
        GameProgress.saveLanguage(listener.window.selectedItem.getLanguage());
        listener.window.getGame().lootArrivalTask.save();
        listener.window.getGame().lootArrivalTask.flush();
        EventBus.fire("RESTART_APP");
    }

    @Override
    public void onCancel() {
    }
}
