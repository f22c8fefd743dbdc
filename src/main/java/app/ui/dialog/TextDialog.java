/*
 * Shows a plain message with an optional title, and init must run first to find the text label.
 * The title is set only when the base layout has a title label, so a layout without one still
 * shows the text.
 */
package app.ui.dialog;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import game.dialog.manager.DialogManager;

public class TextDialog extends BaseDialog {

	private com.badlogic.gdx.scenes.scene2d.ui.Label textLabel;

	public TextDialog (DialogManager dialogManager, CompositeActor actor) {
		super(dialogManager, actor);
	}

	@Override
	public void init(CompositeActor dialogActor) {
		super.init(dialogActor);

		textLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) dialogActor.getItem("text");
	}

	/** Shows the text under the title. */
	public void show(String text, String title) {
		textLabel.setText(text);
		if (titleLabel != null) {
			titleLabel.setText(title);
		}
		show2();
	}
}
