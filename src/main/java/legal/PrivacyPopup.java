package legal;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;
import app.ui.dialog.BaseDialog;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Dialog asking the player to accept the privacy policy.
 */
public class PrivacyPopup extends BaseDialog {

    private CompositeActor privacyButton;
    private CompositeActor acceptButton;
    private Label textLabel;

    /**
     * Constructor.
     *
     * @param dialogManager - instance of dialog manager
     * @param contentActor  - the content to be displayed
     */
    public PrivacyPopup(DialogManager dialogManager, CompositeActor contentActor) {
        super(dialogManager, contentActor);
    }

    /**
     * The child items privacyBtn, acceptBtn and text are cast without checks, so a missing or
     * differently typed item fails during init.
     */
    @Override
    public void init(CompositeActor contentActor) {
        super.init(contentActor);
        this.privacyButton = (CompositeActor) contentActor.getItem("privacyBtn");
        this.acceptButton = (CompositeActor) contentActor.getItem("acceptBtn");
        this.textLabel = (Label) contentActor.getItem("text");
        this.textLabel.setWrap(true);
        // Listeners are added on each init call, so a second init would leave each button with two
        // listeners.
        this.privacyButton.addListener(new PrivacyLinkListener(this));
        this.acceptButton.addListener(new AcceptButtonListener(this));
    }

    /** ACCEPT and X close the popup of the first run: the game it waited for starts (GameScreen.startGame). */
    @Override
    public void hide() {
        boolean shown = visible;
        super.hide();
        if (shown) {
            app.core.EventBus.getGame().startGame();
        }
    }
}
