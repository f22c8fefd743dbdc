/*
 * Message window that shows a case number, two description texts and an upper-cased title, with an
 * OK button and a title-bar close button that both hide it. The constructor binds the close
 * button, while init looks up the OK button and the labels. setContent fills those labels and then
 * shows the window, so init must have run before setContent is called.
 */
package app.ui.dialog;

import app.core.EventBus;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;

public class MessageDialog extends BaseDialog {

    private CompositeActor okButton;
    private Label descLabel1;
    private Label descLabel2;
    private Label caseLabel;
    private CompositeActor titleItem;
    private Label titleLabel8;
    private Image background;
    private final CompositeActor closeButton;

    public MessageDialog(DialogManager dialogManager, CompositeActor dialogWindow) {
        super(dialogManager, dialogWindow);

        titleItem = (CompositeActor) dialogWindow.getItem("titleItem");
        titleLabel8 = (Label) titleItem.getItem("titleLbl");
        background = (Image) dialogWindow.getItem("bg");

        closeButton = (CompositeActor) titleItem.getItem("closeBtn");
        closeButton.addListener(new MessageCloseListener(this));

    }

    /**
     * Caps a description at its first 500 chars: a 600-char text keeps 500, and a 300-char text
     * passes unchanged. A null text throws on length().
     */
    private String truncate(String text) {
        if (text.length() > 500 )
            return text.substring(0, 500);
        else
            return text;
    }

    public void setContent(String caseNumber, String desc1, String desc2, String title) {
        caseLabel.setText(caseNumber);
        // The title is upper-cased with the language manager's locale, so casing follows the
        // chosen language rather than the device default.
        titleLabel8.setText(title.toUpperCase(EventBus.getGame().languageManager.getLocale()));

        // Wrap is set on every call, and validate lays the label out at once with its new text.
        descLabel1.setWrap(true);
        descLabel1.setText(truncate(desc1));
        descLabel1.validate();

        descLabel2.setWrap(true);
        descLabel2.setText(truncate(desc2));
        descLabel2.validate();

        // Showing comes last, after every label holds its new text.
        show2();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void init(CompositeActor dialogWindow) {
        super.init(dialogWindow);

        okButton = (CompositeActor) dialogWindow.getItem("okBtn");
        // The OK button is optional in the layout; without it, only the close button hides the
        // dialog.
        if (okButton != null) {
            okButton.addListener(new MessageOkListener(this));
            // The button's text label is taken as its second child, so the layout must place it at
            // index 1.
            Label label = (Label) okButton.getChild(1);
            label.setText(EventBus.translate("$CD_OK"));
        }

        descLabel1 = (Label) dialogWindow.getItem("desc1");
        descLabel2 = (Label) dialogWindow.getItem("desc2");
        caseLabel = (Label) dialogWindow.getItem("caseNumber");

        // Enables color markup on the fonts' shared data, which affects any other label drawn with
        // the same font.
        descLabel1.getStyle().font.getData().markupEnabled = true;
        descLabel2.getStyle().font.getData().markupEnabled = true;
    }

    /**
     * Answer to a message shown with a confirm and a cancel choice.
     */
    public interface Listener extends ConfirmDialog.ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    /** Same as setContent(caseNumber, desc1, desc2, title), which fills and shows the dialog. */
    public void show(String caseNumber, String desc1, String desc2, String title) {
        setContent(caseNumber, desc1, desc2, title);
    }
}
