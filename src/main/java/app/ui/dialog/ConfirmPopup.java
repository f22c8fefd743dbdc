/*
 * Message dialog with a confirm button. init resolves the button and a wrapping, centred text
 * label. showDialog stores a confirm callback and an optional close callback before handing title
 * and message to the inherited showDialog, and hide runs the close callback after the dialog has
 * closed.
 */
package app.ui.dialog;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;
import com.badlogic.gdx.utils.Align;

public class ConfirmPopup extends InfoDialog {


    protected CompositeActor confirmButton;
    ConfirmCallback confirmCallback;
    private CloseCallback closeCallback;
    private Label messageText;

    public ConfirmPopup(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }

    @Override
    public void hide() {
        super.hide();
        // The close callback stays stored until the next showDialog replaces it, so every later
        // hide runs it again.
        if (closeCallback != null) {
            closeCallback.close();
        }
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        confirmButton = (CompositeActor) actor.getItem("confirmBtn");
        messageText = (Label) actor.getItem("text");
        // 1 = centered
        messageText.setAlignment(Align.center);
        messageText.setWrap(true);
        bindConfirmButton();
    }

    /**
     * Protected so a subclass can bind its own listener; by default the button just closes the
     * dialog through CloseButtonListener.
     */
    protected void bindConfirmButton() {
        confirmButton.addListener(new CloseButtonListener(this));
    }

    public void showDialog(String title, String message,  ConfirmCallback callback) {
        // Passing null clears any close callback left over from an earlier call.
        showDialog(title, message, callback, null);
    }

    public void showDialog(String title, String message, ConfirmCallback callback, CloseCallback closeCallback) {
        // Both callbacks are stored before the dialog appears, so a click can never see the
        // previous ones.
        confirmCallback = callback;
        this.closeCallback = closeCallback;
        showDialog(title, message);
    }

    /** Same as showDialog(title, message, callback), under the name most callers use. */
    public void show(String title, String message, ConfirmCallback callback) {
        showDialog(title, message, callback);
    }

    /** Same as showDialog(title, message, callback, closeCallback), under the name most callers use. */
    public void show(String title, String message, ConfirmCallback callback, CloseCallback closeCallback) {
        showDialog(title, message, callback, closeCallback);
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface CloseCallback {
        void close();
    }
}
