/*
 * Chat dialog made of a text area and a send button. init builds the text area inside the
 * messageArea item, fills it with a translated prompt and wires three listeners to it and the
 * button. show2 restores the prompt and clears sendEnabled each time the dialog opens. sendEnabled
 * is shared with MessageFocusListener, which empties the prompt on the first touch.
 */
package app.guild.ui;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.ui.dialog.BaseDialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import game.dialog.manager.DialogManager;

public class GuildChatWidget extends BaseDialog {

    private CompositeActor messageArea;

    private CompositeActor sendButton;

    TextArea messageField;

    /**
     * False while the field shows the prompt. The first touch on the field empties it and sets
     * this to true, so later touches keep the typed text.
     */
    boolean sendEnabled;

    public GuildChatWidget(DialogManager game, CompositeActor widgetHolder) {
        super(game, widgetHolder);
    }

    @Override
    public void init(CompositeActor actor) {

        super.init(actor);

        messageArea = (CompositeActor) actor.getItem("messageArea");

        messageField = new TextArea("", createMessageStyle());
        messageField.setText(EventBus.translate("$CD_ENTER_MESSAGE_TO_GUILDMATE"));
        messageField.addCaptureListener(new MessageFocusListener(this));

        messageArea.addActor(messageField);

        // The field takes nine tenths of the area in each direction and is inset by one twentieth
        // on each side. For example, a 400-wide area gives a 360-wide field at x 20, which centres
        // it.
        messageField.setWidth(messageArea.getWidth() / 10 * 9);
        messageField.setHeight(messageArea.getHeight() / 10 * 9);

        messageField.setPosition(messageArea.getWidth() / 20, messageArea.getHeight() / 20);

        sendButton = (CompositeActor) actor.getItem("sendBtn");
        sendButton.addListener(new SendButtonListener(this));

        messageField.setTextFieldListener(new MessageKeyListener(this));
    }

    @Override
    public void show2() {

        super.show2();

        messageField.setText(EventBus.translate("$CD_ENTER_MESSAGE_TO_GUILDMATE"));
        sendEnabled = false;
    }

    /**
     * Builds the style from a size 50 bitmap font with gray text and uses a texture region as the
     * cursor drawable.
     */
    TextFieldStyle createMessageStyle() {
        com.badlogic.gdx.graphics.g2d.BitmapFont font =
                getGame().assets.getBitmapFont("Agency FB", 50);
        TextFieldStyle style = new TextFieldStyle();
        style.font = font;
        style.fontColor = com.badlogic.gdx.graphics.Color.GRAY;
        style.cursor = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getGame().assets.getTextureRegion("ui-main-coin-icon"));

        return style;
    }
}
