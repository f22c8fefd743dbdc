package app.game;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * The HUD's "please wait" panel (the main UI's "loadingItem"), shown over the HUD while a request
 * to a server is under way, such as a support report.
 */
public class LoadingIndicator {
    private final CompositeActor hudRoot;
    private final CompositeActor item;
    private final Label label;

    public LoadingIndicator(CompositeActor hudRoot) {
        this.hudRoot = hudRoot;
        this.item = (CompositeActor) hudRoot.getItem("loadingItem");
        this.label = (Label) item.getItem("text");
        item.setVisible(false);
    }

    /** Shows the panel on top of the HUD with its wait text; it cannot be closed while waiting. */
    public void show() {
        label.setText(EventBus.translate("$CD_PLEASE_WAIT"));
        item.getItem("closeBtn").setVisible(false);
        // A dialog's loading overlay may have taken the shared item: it comes back to the HUD.
        hudRoot.addActor(item);
        item.toFront();
        item.setVisible(true);
    }

    public void hide() {
        item.setVisible(false);
    }
}
