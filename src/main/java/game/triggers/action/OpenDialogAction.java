/*
 * Takes a dialog id from the element text; when getModes runs, it opens that dialog through the
 * dialog manager.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.XmlReader;

import app.core.EventBus;

public class OpenDialogAction extends TriggerAction {

    private String dialogId;

    public OpenDialogAction(XmlReader.Element data) {
        this.dialogId = data.getText();
    }

    @Override
    public void getModes() {
        EventBus.getGame().dialogManager.openDialog(dialogId);
    }
}
