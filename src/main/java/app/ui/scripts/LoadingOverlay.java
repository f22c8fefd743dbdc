package app.ui.scripts;

import app.core.EventBus;
import app.game.GameScreen;
import app.ui.dialog.BaseDialog;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Overlay inside a dialog. It takes the play screen's "loadingItem" and adds it to the dialog's
 * actor, hidden at first.
 */
public class LoadingOverlay {

    private CompositeActor parent;
    private CompositeActor root;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label label;
    private CompositeActor closeButton;

    public LoadingOverlay(BaseDialog mainScreen, GameScreen playScreen) {
        this.parent = mainScreen.getActor();
        this.root = (CompositeActor) playScreen.view.getItem("loadingItem");
        com.badlogic.gdx.scenes.scene2d.Actor image = (com.badlogic.gdx.scenes.scene2d.ui.Image) this.root.getItem(
                "bg");
        this.label = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.root.getItem(
                "text");
        // Stretch the background over the whole view, centred on the parent.
        image.setWidth(playScreen.view.getWidth());
        image.setHeight(playScreen.view.getHeight());
        // With a 1200x800 view and a 600x400 parent, the background sits at (-300, -200), covering
        // the whole view around the centred parent.
        image.setPosition(
                -(playScreen.view.getWidth() - this.parent.getWidth()) / 2f,
                -(playScreen.view.getHeight() - this.parent.getHeight()) / 2f
        );
        // The label is centred within the stretched background, not within the parent.
        this.label.setPosition(
                image.getWidth() / 2f - label.getWidth() / 2f,
                image.getHeight() / 2f - label.getHeight() / 2f
        );
        this.root.setVisible(false);
        // addActor moves the shared loadingItem under this dialog, so the last overlay built holds
        // it.
        this.parent.addActor(this.root);
        this.closeButton = (CompositeActor) this.root.getItem("closeBtn");
        this.closeButton.addListener(new CloseButtonListener(this, mainScreen));
    }

    public void hide() {
        this.root.setVisible(false);
    }

    public void show() {
        this.label.setText(EventBus.translate("$CD_PLEASE_WAIT"));
        this.root.setVisible(true);
        // Each show hides the close button, so the overlay cannot be closed with it while waiting.
        this.closeButton.setVisible(false);
    }

    /** Same as show. */
    public void showLoading() {
        show();
    }

    /** Same as hide. */
    public void hideLoading() {
        hide();
    }

    /** Shows the overlay again, with its wait text, for a new request (same as show). */
    public void reset() {
        show();
    }

    /** Same as show: the overlay comes up while the guild screen loads again. */
    public void start() {
        show();
    }
}
