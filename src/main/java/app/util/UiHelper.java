/*
 * Shows game dialogs through the UI manager's confirm popup and message dialog, wrapping the
 * caller's StubHandler in a listener that calls its fail() on confirm or click. Also builds a gray
 * text-field style from a loaded bitmap font and a cursor texture.
 */
package app.util;

import app.game.StubHandler;
import app.core.EventBus;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class UiHelper {

    public static com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle createLabelStyle() {
        BitmapFont font = EventBus.getGame().resourceManager.getBitmapFont("Agency FB", 50);

        com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle style = new com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle();
        style.font = font;
        style.fontColor = com.badlogic.gdx.graphics.Color.GRAY;
        style.cursor = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(EventBus.getGame().resourceManager.getTextureRegion("ui-txt-icon"));
        return style;
    }

    public static void showConfirmDialog(String title, String text, StubHandler callback) {
        // Title and text are passed as given, while showDialog first translates both as keys.
        EventBus.getGame().uiManager.confirmPopup.show(title, text, new ConfirmListener(callback));
    }

    public static void showDialog(String title, String text, StubHandler callback) {
        EventBus.getGame().uiManager.confirmPopup.show(EventBus.translate(title), EventBus.translate(text), new CallbackListener(callback));
    }

    public static void showClickableDialog(String title, String text, String buttonName, StubHandler callback) {
        EventBus.getGame().uiManager.messageDialog.show(EventBus.translate(title), EventBus.translate(text), EventBus.translate(buttonName));
        // Set after show, so the click handler applies to the dialog now on screen.
        EventBus.getGame().uiManager.messageDialog.setButtonListener(new ClickCallback(callback));
    }

    /** Same as showDialog: a message with the info dialog's buttons, its callback run when it closes. */
    public static void showInfo(String text, String title, StubHandler callback) {
        // Passes text as showDialog's title and title as its text.
        showDialog(text, title, callback);
    }
}
