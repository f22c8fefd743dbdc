/*
 * Appends one target string, picked by the index fixed at construction, to the dialog's "lbl"
 * label, separated by a space.
 */
package app.ui.scripts;

import app.ui.tutorial.TutorialHelper.TutorialMessage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

class LabelTextUpdater implements Runnable {
    final TutorialMessage item;
    final HelperDialogScript script;
    final int index;

    LabelTextUpdater(HelperDialogScript helperDialogScript, TutorialMessage tutorialMessage, int i) {
        this.script = helperDialogScript;
        this.item = tutorialMessage;
        this.index = i;
    }

    @Override
    public void run() {
        Label label = (Label) this.script.rootActor.getItem("lbl");
        // Example: text "Tap" with targets[1] = "here" becomes "Tap here"; an index past the array
        // end throws.
        label.setText(label.getText() + " " + this.item.targets[this.index]);
    }
}
