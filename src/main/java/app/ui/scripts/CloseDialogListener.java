/*
 * Click handler that closes the helper dialog for a tutorial message, hides the next button, and
 * signals HELPER_DIALOG_END with the message tag.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.tutorial.TutorialHelper.TutorialMessage;
import app.util.DebugLog;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseDialogListener extends ClickListener {
    final TutorialMessage action;
    final HelperDialogScript script;

    CloseDialogListener(HelperDialogScript helperDialogScript, TutorialMessage tutorialMessage) {
        this.script = helperDialogScript;
        this.action = tutorialMessage;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        DebugLog.log("hide with action ", this.script.rootActor.getListeners().size);
        // The message's enabled flag is passed to hide; the dialog root's listener count is logged
        // just before.
        this.script.dialogManager.hide(this.action.enabled);
        this.script.hideNextButton();
        // Empty tags skip the event, so no end event is sent for untagged messages.
        if (this.action.tag.length() != 0) {
            EventBus.dispatch("HELPER_DIALOG_END", this.action.tag);
        }
    }
}
