package app.ui.dialog;

import app.game.GameScreen;
import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.ui.drop.FinishCrystalScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class FinishPopup extends BaseDialog {
    private d.b.b.g.a.b.g_2 titleLabel;
    private d.b.b.g.a.b.g_2 descriptionLabel;
    /**
     * Read by FinishNowClickListener; it runs only after crystals have been spent.
     */
    Callback callback;
    FinishCrystalScript finishScript;

    public FinishPopup(DialogManager dialogManager, CompositeActor rootActor) {
        super(dialogManager, rootActor);
    }

    @Override
    public void init(CompositeActor rootActor) {
        super.init(rootActor);
        GameScreen game = EventBus.getGame();

        titleLabel = (d.b.b.g.a.b.g_2) rootActor.getItem("titleLbl");
        descriptionLabel = (d.b.b.g.a.b.g_2) rootActor.getItem("description");
        descriptionLabel.a(true);
        CompositeActor finishButton = (CompositeActor) rootActor.getItem("finishBtn");
        finishScript = new FinishCrystalScript();
        // finishScript is created here, so setContent and clicks are only valid after init.
        finishButton.addScript(finishScript);
        finishButton.addListener(new FinishNowClickListener(this, game));
    }


    public void setContent(String picture, String title, String description, Callback callback) {
        // Shown first, then filled. callback is replaced on every call.
        super.show();
        this.callback = callback;
        finishScript.setValue(picture);
        // Upper-cased with the game's locale, so letter case follows that language's rules.
        titleLabel.a(title.toUpperCase(EventBus.getGame().resolutionManager.getLocale()));
        descriptionLabel.a(description);
    }

    public interface Callback {
        void onConfirm();
    }
}
