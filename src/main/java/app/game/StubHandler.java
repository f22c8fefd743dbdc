package app.game;

/**
 * Callback handed to the UiHelper dialogs (showConfirmDialog, showDialog, showClickableDialog);
 * fail() runs when the dialog's button is pressed.
 */
public abstract class StubHandler {

    public abstract void fail();
}
