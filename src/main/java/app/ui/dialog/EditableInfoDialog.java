/*
 * Lets the player rename a builder bot through a text field. init places the field, filtered by
 * NameLengthFilter, inside the layout's container and wires the edit button to EditButtonListener.
 * show must run before any edit: it loads the bot's current description, focuses the field, places
 * the dialog 150 scaled units below the top of the view and opens the on-screen keyboard. info,
 * details and textField are package-visible so the listener can read and write them. hide fires
 * INFO_DIALOG_CLOSED.
 */
package app.ui.dialog;

import app.game.core.components.BuilderBotComponent;
import app.core.EventBus;
import app.util.UiHelper;
import app.util.ViewportHelper;
import com.gartevik.demolisher.ui.dialogs.buildings.BotBuildingDialog;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class EditableInfoDialog extends BaseDialog {
    private CompositeActor container;

    private CompositeActor editButton;

    com.badlogic.gdx.scenes.scene2d.ui.TextField textField;

    BuilderBotComponent info;

    BotBuildingDialog details;

    public EditableInfoDialog (DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }

    @Override
    public void hide() {
        super.hide();
        EventBus.fire("INFO_DIALOG_CLOSED");
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);

        container = (CompositeActor) actor.getItem("container");
        textField = new com.badlogic.gdx.scenes.scene2d.ui.TextField("", UiHelper.createLabelStyle());
        textField.setTextFieldFilter(new NameLengthFilter(this));
        container.addActor(textField);
        textField.setWidth(container.getWidth());
        textField.setHeight(container.getHeight());
        // Indenting by a twentieth of the container width keeps the text off the left edge; with a
        // container 400 wide, the text starts at x = 20.
        textField.setX(container.getWidth()/20);

        editButton = (CompositeActor) actor.getItem("editBtn");
        editButton.addListener(new EditButtonListener(this));
    }

    public void show(BuilderBotComponent info, BotBuildingDialog bd) {
        this.details = bd;
        this.info = info;
        textField.setText(info.description);
        EventBus.getGame().uiFactory.setKeyboardFocus(textField);
        setActorY(EventBus.getGame().uiFactory.getViewHeight() - getActor().getHeight() - ViewportHelper.scaleHeight(150f));
        // Undone by the setOnscreenKeyboardVisible(false) call in EditButtonListener.
        com.badlogic.gdx.Gdx.input.setOnscreenKeyboardVisible(true);
        super.show2();
    }
}
