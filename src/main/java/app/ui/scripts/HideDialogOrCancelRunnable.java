/*
 * Ends a tutorial message step: dismissible messages get the next button set up instead of
 * closing, and all others close the helper dialog.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.tutorial.TutorialHelper.TutorialMessage;
import app.util.DebugLog;

class HideDialogOrCancelRunnable implements Runnable {
    final TutorialMessage action;
    final HelperDialogScript script;

    HideDialogOrCancelRunnable(HelperDialogScript helperDialogScript, TutorialMessage tutorialMessage) {
        this.script = helperDialogScript;
        this.action = tutorialMessage;
    }

    @Override
    public void run() {
        // Returning here keeps the dialog open and skips both the hide and the end event.
        if (this.action.dismissible) {
            this.script.setupNextButton(this.action);
            return;
        }
        DebugLog.log("hide with action ", this.script.rootActor.getListeners().size);
        this.script.dialogManager.hide(this.action.enabled);
        // HELPER_DIALOG_END goes out only when the message tag is non-empty.
        if (this.action.tag.length() != 0) {
            EventBus.dispatch("HELPER_DIALOG_END", this.action.tag);
        }
    }
}
