/*
 * Feedback report window with one text area for the report and one for an email address, built in
 * code and fitted inside containers from the layout. Report, cancel and title-bar close buttons
 * get handlers. Each hide resets the game's feedback state, and each show2 empties both fields.
 * Two filters cap the typed lengths by reading reportField and emailField, which stay
 * package-visible for that reason.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.UiHelper;
import app.util.ViewportHelper;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;

public class ReportDialog extends BaseDialog implements EventListener {

    private Label descLabel;
    private CompositeActor textContainer;
    private CompositeActor emailContainer;
    private CompositeActor cancelButton;
    private CompositeActor reportButton;
    /**
     * Package-visible so the length filters in this package can read its text.
     */
    TextArea reportField;
    TextArea emailField;
    private CompositeActor titleItem;
    private Label titleLabel9;
    private Image background;
    private final CompositeActor closeButton;

    public ReportDialog(DialogManager dialogManager, CompositeActor dialogWindow) {
        super(dialogManager, dialogWindow);

        // Registered here, but getEvents and getModes return empty arrays, so this registration
        // names no events and no modes.
        EventBus.addListener(this);

        titleItem = (CompositeActor) dialogWindow.getItem("titleItem");
        titleLabel9 = (Label) titleItem.getItem("titleLbl");
        background = (Image) dialogWindow.getItem("bg");

        closeButton = (CompositeActor) titleItem.getItem("closeBtn");
        closeButton.addListener(new BackTouchListener(this));

    }

    @Override
    public void hide() {
        super.hide();
        // The reset runs on every hide, whichever button closed the dialog.
        EventBus.getGame().feedback.reset();
    }

    @Override
    public void init(CompositeActor dialogWindow) {
        super.init(dialogWindow);

        reportButton = (CompositeActor) dialogWindow.getItem("reportBtn");
        // Report and cancel buttons are optional in the layout; a missing one is skipped instead
        // of throwing.
        if (reportButton != null) {
            reportButton.addListener(new ReportClickListener(this));
        }

        cancelButton = (CompositeActor) dialogWindow.getItem("cancelBtn");
        if (cancelButton != null) {
            cancelButton.addListener(new ReportCancelListener(this));
        }

        descLabel = (Label) dialogWindow.getItem("desc");

        textContainer = dialogWindow.getItem("textContainer", CompositeActor.class);
        // The fields are created here rather than taken from the layout, and each uses a label
        // style from UiHelper.
        reportField = new TextArea("", UiHelper.createLabelStyle());
        reportField.setTextFieldFilter(new ReportTextFilter(this));

        textContainer.addActor(reportField);
        // Padding scales with the viewport, and each field fills its container minus padding on
        // both sides. For a 300-wide container and a scaled padding of 10, the field is 280 wide
        // at x 10.
        float xPadding = ViewportHelper.scaleWidth(10.0f);
        float yPadding = ViewportHelper.scaleHeight(5.0f);
        reportField.setX(xPadding);
        reportField.setY(yPadding);
        reportField.setWidth(textContainer.getWidth() - (xPadding * 2));
        reportField.setHeight(textContainer.getHeight() - (yPadding * 2));

        emailContainer = dialogWindow.getItem("emailContainer", CompositeActor.class);
        emailField = new TextArea("", UiHelper.createLabelStyle());
        emailField.setTextFieldFilter(new EmailLengthFilter(this));
        emailField.setMessageText(EventBus.translate("$CD_EMAIL"));

        emailContainer.addActor(emailField);
        float xPadding1 = ViewportHelper.scaleWidth(10.0f);
        // The email field uses less vertical padding (2 before scaling) than the report field (5).
        float yPadding1 = ViewportHelper.scaleHeight(2.0f);
        emailField.setX(xPadding1);
        emailField.setY(yPadding1);
        emailField.setWidth(emailContainer.getWidth() - (xPadding1 * 2));
        emailField.setHeight(emailContainer.getHeight() - (yPadding1 * 2));


    }

    @Override
    public void show2() {
        super.show2();
        // Both fields are cleared after the base show2, so a reopened dialog never shows text from
        // the last report.
        reportField.setText("");
        emailField.setText("");
    }

    @Override
    public String[] getEvents() {
        return new String[0];
    }

    @Override
    public void onEvent(String eventName, Object payload) {

    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
