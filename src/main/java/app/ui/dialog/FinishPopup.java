/*
 * Popup that offers to finish a job at once for crystals. init looks up the labels, attaches a
 * FinishCrystalScript to the finish button and replaces the button's listeners with a
 * FinishNowClickListener. setContent, or show, opens the popup and stores the callback that this
 * listener calls after a paid finish. It also fills in the picture, the title and the description.
 */
package app.ui.dialog;

import app.game.GameScreen;
import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.ui.drop.FinishCrystalScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class FinishPopup extends BaseDialog {
    private com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label descriptionLabel;
    /**
     * Set by setContent and read by FinishNowClickListener after a successful finish.
     */
    Callback callback;
    /**
     * Created in init; the click listener reads its crystal cost and calls finishNow on it.
     */
    FinishCrystalScript finishScript;

    public FinishPopup(DialogManager dialogManager, CompositeActor rootActor) {
        super(dialogManager, rootActor);
    }

    @Override
    public void init(CompositeActor rootActor) {
        super.init(rootActor);
        GameScreen game = EventBus.getGame();

        titleLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) rootActor.getItem("titleLbl");
        descriptionLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) rootActor.getItem("description");
        descriptionLabel.setWrap(true);
        CompositeActor finishButton = (CompositeActor) rootActor.getItem("finishBtn");
        finishScript = new FinishCrystalScript();
        finishButton.addScript(finishScript);
        finishButton.clearListeners(); // the script's own listener would take the price a second time: FinishNowClickListener finishes
        finishButton.addListener(new FinishNowClickListener(this, game));
    }


    public void setContent(String picture, String title, String description, Callback callback) {
        // The popup is shown before its fields are filled; the callback, picture and texts are
        // replaced on every call.
        super.show();
        this.callback = callback;
        finishScript.setValue(picture);
        // The title is uppercased with the resolution manager's locale rather than the default JVM
        // locale.
        titleLabel.setText(title.toUpperCase(EventBus.getGame().resolutionManager.getLocale()));
        descriptionLabel.setText(description);
    }

    /** Same as setContent(picture, title, description, callback): shows the popup filled. */
    public void show(String picture, String title, String description, Callback callback) {
        setContent(picture, title, description, callback);
    }

    public interface Callback {
        void onConfirm();
    }
}
