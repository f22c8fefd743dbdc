/*
 * Dialog for changing the player's name. init builds a text field inside the nameArea item, wires
 * the OK button and sets its initial state. show2 positions the dialog and sends an update
 * request, and applyNameAction sends the typed name as a change-username request. Both requests
 * carry callback objects built with this dialog. updateOkButton compares a name-change count
 * against threshold to disable or enable OK. hide clears the field and closes the on-screen
 * keyboard.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.guild.api.ApplyUpdateRequest;
import app.guild.api.ChangeUsernameRequest;
import app.guild.api.RequestCallback;
import app.util.ActorTint;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class ChangeNameDialog extends BaseDialog {

	/**
	 * Counts at or above this disable OK. With 1, a player who has already changed the name once
	 * gets a red, untouchable button.
	 */
	public final int threshold = 1;
 TextField nameField;
 Label oldNameLabel;
 private CompositeActor okButton;
 private CompositeActor nameArea;
	private ApplyUpdateRequest showAction = new ApplyUpdateRequest();
	private RequestCallback enableOkAction = new UserNameChangeListener(this);
	private ChangeUsernameRequest nameAction = new ChangeUsernameRequest();
	private RequestCallback disableOkAction = new UserNameRequestListener(this);

	public ChangeNameDialog(DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);
	}

	/**
	 * Reads the field text at call time, so the request carries what is typed now. The same
	 * request object is reused on each call.
	 */
	final void applyNameAction() {
		nameAction.setNewName(nameField.getText());
		getGame().sendRequest(nameAction, disableOkAction);
	}

	/**
	 * Turning touch off, not just tinting, is what stops further clicks from reaching the button's
	 * listeners.
	 */
	private void disableOk() {
		okButton.setTouchable(Touchable.disabled);
		ActorTint.tintRed(okButton);
	}

	private void enableOk() {
		okButton.setTouchable(Touchable.enabled);
		ActorTint.resetTint(okButton);
	}

	/**
	 * The Gdx.input call is skipped on desktop. The UI layer is reset on every platform.
	 */
	final void hideKeyboard() {
		if (Gdx.app.getType() != Application.ApplicationType.Desktop){
			Gdx.input.setOnscreenKeyboardVisible(false);
		}
		EventBus.getGame().uiLayer.reset();
	}

	@Override
	public void hide() {
		super.hide();
		nameField.setText("");
		hideKeyboard();
	}

	@Override
	public void init(CompositeActor actor) {
		super.init(actor);
		nameArea = (CompositeActor) actor.getItem("nameArea");
		nameField = new TextField("", createNameFont());
		nameField.setTextFieldFilter(new NameLengthFilter2(this));
		nameArea.addActor(nameField);
		nameField.setWidth(nameArea.getWidth());
		nameField.setHeight(nameArea.getHeight());
		// Indents the field by a twentieth of the area width, for example 20 for a 400-wide area.
		nameField.setX(nameArea.getWidth() / 20f);

		Label changeNameLabel = (Label) actor.getItem("changeNameInfo");
		Label dialogNameLabel = (Label) actor.getItem("dialogName");
		dialogNameLabel.setText(EventBus.translate("$CD_CHANGE_NAME"));

		oldNameLabel = (Label) actor.getItem("oldName");
		oldNameLabel.setText("");

		okButton = (CompositeActor) actor.getItem("okBtn");
		okButton.addListener(new BackClickListener(this));

		// Same rule as updateOkButton, applied to the locally stored count.
		if (getGame().player.getPlayerNameChangeCount() >= threshold) {
			disableOk();
		} else {
			enableOk();
		}
	}

	@Override
	public void show2() {
		super.show2();
		// Places the dialog at three quarters of the free vertical space: a 1000-high viewport and
		// a 400-high dialog give y = 450.
		setActorY((screen.viewport.getHeight() - actor.getHeight()) * 0.75f);
		EventBus.getGame().sendRequest(showAction, enableOkAction);
	}

	TextField.TextFieldStyle createNameFont() {
		BitmapFont font12 = EventBus.getGame().assets.getBitmapFont("Agency FB", 50);
		TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
		textFieldStyle.font = font12;
		textFieldStyle.fontColor = Color.GRAY;
		return textFieldStyle;
	}

	void updateOkButton(int nameChangeCount) {
		if (nameChangeCount >= threshold) {
			disableOk();
		} else {
			enableOk();
		}
	}

	/** Accessor the name request callbacks use; same as dialog.updateOkButton(nameChangeCount). */
	static void updateOkButton(ChangeNameDialog dialog, int nameChangeCount) {
		dialog.updateOkButton(nameChangeCount);
	}
}
