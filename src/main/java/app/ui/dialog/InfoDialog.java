package app.ui.dialog;

import app.core.EventBus;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import game.dialog.manager.DialogManager;
import com.badlogic.gdx.utils.Align;

public class InfoDialog extends BaseDialog {
    protected CompositeActor okButton;
    protected Label textLabel;
    private final CompositeActor closeButton;
    private float textWidth;
    private Image background;
    private Label countLabel;
    private ClickListener okListener;
    private CompositeActor titleItem;
    protected Label titleLabel;

    public InfoDialog(DialogManager dialogManager, CompositeActor compositeActor) {
        super(dialogManager, compositeActor);
        // Title, background and close button are looked up here; okBtn and text are looked up in
        // init.
        this.titleItem = (CompositeActor) compositeActor.getItem("titleItem");
        this.titleLabel = (Label) this.titleItem.getItem("titleLbl");
        this.background = (Image) compositeActor.getItem("bg");
        this.closeButton = (CompositeActor) this.titleItem.getItem("closeBtn");
        this.closeButton.addListener(new CloseTouchListener(this));
        this.alpha = 0.7f;
    }

    /**
     * Keeps at most the first 500 characters; shorter text is returned unchanged.
     */
    private String truncate(String str) {
        return str.length() > 500 ? str.substring(0, 500) : str;
    }

    public void showDialog(String str, String str2) {
        // The title is uppercased using the game's locale, not the device default.
        this.titleLabel.setText(str2.toUpperCase(EventBus.getGame().localizationManager.getLocale()));
        this.screen.refresh();
        this.textLabel.setWrap(true);
        this.textLabel.setText(truncate(str));
        this.textLabel.validate();
        CompositeActor compositeActor = this.okButton;
        // The OK label is reset and the layout recalculated only when the dialog has an okBtn.
        if (compositeActor != null) {
            ((Label) compositeActor.getChild(1)).setText(EventBus.translate("$CD_OK"));
            layoutDialog();
        }
        positionText();
        show2();
    }

    /** Same as showDialog(text, title), under the name most callers use. */
    public void show(String text, String title) {
        showDialog(text, title);
    }

    /** Same as showDialog(text, title). */
    public void showMessage(String text, String title) {
        showDialog(text, title);
    }

    /** Same as showDialog(text, title). */
    public void showPopup(String text, String title) {
        showDialog(text, title);
    }

    /** Same as showDialog(text, title), with the OK button labelled buttonName instead of OK. */
    public void show(String text, String title, String buttonName) {
        showDialog(text, title);
        if (this.okButton != null) {
            ((Label) this.okButton.getChild(1)).setText(buttonName);
        }
    }

    /**
     * Puts the text label back to the width it had in the layout and centres it horizontally in
     * the dialog, after the wrapped text and layout may have changed it.
     */
    private void positionText() {
        this.textLabel.setWidth(this.textWidth);
        this.textLabel.setX((this.actor.getWidth() - this.textWidth) / 2.0f);
    }

    @Override
    public void hide() {
        super.hide();
        EventBus.fire("INFO_DIALOG_CLOSED");
        // A listener set through setOkListener lasts for one showing and must be set again for the
        // next.
        ClickListener listener = this.okListener;
        if (listener != null) {
            this.okButton.removeListener(listener);
            this.okListener = null;
        }
    }

    @Override
    public void init(CompositeActor compositeActor) {
        super.init(compositeActor);
        this.okButton = (CompositeActor) compositeActor.getItem("okBtn");
        if (this.okButton != null) {
            // countLabel exists only when okBtn exists, and showDialogWithCount depends on it.
            this.countLabel = (Label) this.okButton.getItem("count");
            this.okButton.addListener(new OkClickListener(this));
            ((Label) this.okButton.getChild(1)).setText(EventBus.translate("$CD_OK"));
        }
        this.textLabel = (Label) compositeActor.getItem("text");
        this.textLabel.getStyle().font.getData().markupEnabled = true;
        this.textWidth = this.textLabel.getWidth();
    }

    @Override
    public void show2() {
        super.show2();
    }

    // stacks button, text and title from the bottom and resizes the dialog to fit
    protected void layoutDialog() {
        // Example: with spacing 15 and a 40-high button, the button sits at 15 and the text starts
        // at 70.
        float scaleHeight = ViewportHelper.scaleHeight(15.0f);
        float f = 0.0f + scaleHeight;
        this.okButton.setY(f);
        float f2 = f + this.okButton.getHeight() + scaleHeight;
        // The larger of h() and the label height takes up the space. In the second branch y is
        // lowered by h() minus the label height.
        if (this.textLabel.getPrefHeight() < this.textLabel.getHeight()) {
            f2 += this.textLabel.getHeight();
            this.textLabel.setAlignment(Align.center);
            this.textLabel.setY(this.okButton.getY() + this.okButton.getHeight() + scaleHeight);
        } else {
            f2 += this.textLabel.getPrefHeight();
            this.textLabel.setAlignment(3);
            this.textLabel.setY(this.okButton.getY() + this.okButton.getHeight() + scaleHeight + this.textLabel.getPrefHeight() - this.textLabel.getHeight());
        }
        float f3 = f2 + scaleHeight;
        this.titleItem.setY(f3);
        // The dialog height is the title's top edge. The background and the actor are both set to
        // it.
        float height = f3 + this.titleItem.getHeight();
        this.background.setHeight(height);
        this.actor.setHeight(height);
    }

    public void showDialogWithCount(String str, String str2, String str3) {
        this.countLabel.setText(str3);
        this.titleLabel.setText(str2.toUpperCase(EventBus.getGame().localizationManager.getLocale()));
        this.screen.refresh();
        this.textLabel.setWrap(true);
        this.textLabel.setText(truncate(str));
        this.textLabel.validate();
        if (this.okButton != null) {
            layoutDialog();
        }
        positionText();
        show2();
    }

    /** Same as setOkListener, under the name the UI helper uses. */
    public void setButtonListener(ClickListener listener) {
        setOkListener(listener);
    }

    public void setOkListener(ClickListener listener) {
        // Added alongside OkClickListener, so both run on the same click.
        this.okListener = listener;
        Actor button = this.okButton;
        if (button != null) {
            button.addListener(this.okListener);
        }
    }

    /** Same as setOkListener, under the name the chest info uses for its button. */
    public void setCloseListener(ClickListener listener) {
        setOkListener(listener);
    }

    /** Closes every open dialog and popup (DialogManager.closeAllDialogs). */
    public void closeAll() {
        screen.closeAllDialogs();
    }

    /** Same as positionText: the text is sized and centred in the dialog after it has been set. */
    protected void resize() {
        positionText();
    }
}
