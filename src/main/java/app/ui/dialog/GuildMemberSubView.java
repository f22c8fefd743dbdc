/*
 * A SavedGamesDialog subclass that only passes the dialog manager and actor to its parent.
 */
package app.ui.dialog;

import game.dialog.manager.DialogManager;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class GuildMemberSubView extends SavedGamesDialog {
    public GuildMemberSubView(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }
}
