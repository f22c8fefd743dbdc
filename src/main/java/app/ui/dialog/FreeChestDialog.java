/*
 * Sets up the free-chest offer: a wrapped text filled in once at init, and a watch button whose
 * BasicChestVideoListener requests the basic chest video.
 */
package app.ui.dialog;

import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.core.EventBus;
import game.dialog.manager.DialogManager;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class FreeChestDialog extends BaseDialog {
    private Label textLabel;
    private CompositeActor watchButton;

    public FreeChestDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        this.textLabel = (Label) actor.getItem("textLbl");
        this.textLabel.setWrap(true);
        // Formatted with 30 and with the remote config percent divided by 100; for example, a
        // config value of 250 becomes 2.5. The text is set only here, so it reflects the config as
        // it was when init ran.
        this.textLabel.setText(EventBus.translateFormat("$CD_FREE_CHEST_DIALOG_TXT", 30, RemoteConfigConst.getConstIntValue("video_chest_rare_item_drop_percent") / 100.0F));
        this.watchButton = (CompositeActor) actor.getItem("watchBtn");
        this.watchButton.addListener(new BasicChestVideoListener(this));
    }
}
