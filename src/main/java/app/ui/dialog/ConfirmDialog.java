package app.ui.dialog;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;
import com.badlogic.gdx.utils.Align;

/**
 * Info dialog with confirm and cancel buttons. Neither button does anything until showWithCallback
 * has set a callback.
 */
public class ConfirmDialog extends InfoDialog {

    protected CompositeActor confirmBtn;
    protected CompositeActor cancelBtn;
    ConfirmCallback callback;
    private Label textLabel2;

    public ConfirmDialog(DialogManager dialogManager, CompositeActor dialogWindow) {
        super(dialogManager, dialogWindow);
    }

    @Override
    public void init(CompositeActor dialogWindow) {
        super.init(dialogWindow);

        confirmBtn = (CompositeActor) dialogWindow.getItem("confirmBtn");
        cancelBtn = (CompositeActor) dialogWindow.getItem("cancelBtn");
        textLabel2 = (Label) dialogWindow.getItem("text");

        textLabel2.setAlignment(Align.center);
        textLabel2.setWrap(true);

        bindButtons();
    }

    /**
     * Called once from init. An override replaces both button listeners.
     */
    protected void bindButtons() {
        confirmBtn.addListener(new ConfirmOkListener(this));
        cancelBtn.addListener(new ConfirmCancelListener(this));
    }

    /**
     * The callback stays set after closing and serves later clicks until it is replaced.
     */
    public void showWithCallback(String text, String title, ConfirmCallback callback) {
        this.callback = callback;
        showDialog(text, title);
    }

    /** Same as showWithCallback, under the name most callers use. */
    public void show(String text, String title, ConfirmCallback callback) {
        showWithCallback(text, title, callback);
    }

    /**
     * Callback function interface used when the ok/cancel buttons are pressed
     */
    public static interface ConfirmCallback {
        /**
         * Triggers when ok button pressed
         */
        public void onConfirm();

        /**
         * Triggers when cancel button pressed
         */
        public void onCancel();
    }

    /** Same as showWithCallback, under the name the rating prompt asks for the player's concern with. */
    public void showMessage(String text, String title, ConfirmCallback callback) {
        showWithCallback(text, title, callback);
    }
}
