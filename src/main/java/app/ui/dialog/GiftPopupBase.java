/*
 * A SavedGamesDialog subclass whose constructor only passes the dialog manager and actor through.
 */
package app.ui.dialog;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class GiftPopupBase extends SavedGamesDialog {

    public GiftPopupBase(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }

}
