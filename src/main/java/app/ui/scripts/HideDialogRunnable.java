/*
 * Hides the helper dialog through its dialog manager, passing the message's enabled flag, and
 * announces the end with a HELPER_DIALOG_END event carrying the tag.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.tutorial.TutorialHelper.TutorialMessage;
import app.util.DebugLog;

class HideDialogRunnable implements Runnable {
    final TutorialMessage action;
    final HelperDialogScript script;

    HideDialogRunnable(HelperDialogScript helperDialogScript, TutorialMessage tutorialMessage) {
        this.script = helperDialogScript;
        this.action = tutorialMessage;
    }

    @Override
    public void run() {
        DebugLog.log("hide with action ", this.script.rootActor.getListeners().size);
        this.script.dialogManager.hide(this.action.enabled);
        // The event is sent only for a non-empty tag, so untagged messages close without it.
        if (this.action.tag.length() != 0) {
            EventBus.dispatch("HELPER_DIALOG_END", this.action.tag);
        }
    }
}
