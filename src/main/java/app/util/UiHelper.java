package app.util;

import app.game.StubHandler;
import app.core.EventBus;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class UiHelper {

    public static d.b.b.g.a.b.F.g_2 createLabelStyle() {
        BitmapFont font = EventBus.getGame().resourceManager.getBitmapFont("Agency FB", 50);

        d.b.b.g.a.b.F.g_2 style = new d.b.b.g.a.b.F.g_2();
        style.a = font;
        style.b = d.b.b.d.b_2.c;
        style.h = new d.b.b.g.a.c.r(EventBus.getGame().resourceManager.getTextureRegion("ui-txt-icon"));
        return style;
    }

    public static void showConfirmDialog(String title, String text, StubHandler callback) {
        EventBus.getGame().uiManager.confirmPopup.show(title, text, new ConfirmListener(callback));
    }

    public static void showDialog(String title, String text, StubHandler callback) {
        EventBus.getGame().uiManager.confirmPopup.show(EventBus.translate(title), EventBus.translate(text), new CallbackListener(callback));
    }

    public static void showClickableDialog(String title, String text, String buttonName, StubHandler callback) {
        EventBus.getGame().uiManager.messageDialog.show(EventBus.translate(title), EventBus.translate(text), EventBus.translate(buttonName));
        EventBus.getGame().uiManager.messageDialog.setButtonListener(new ClickCallback(callback));
    }
}
