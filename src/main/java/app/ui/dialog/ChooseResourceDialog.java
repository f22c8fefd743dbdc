/*
 * Lets the player pick one material from all materials that can appear in the zones unlocked so
 * far, laid out three per row in a vertically scrolling pane. showResources stores the callback,
 * rebuilds the grid and shows the dialog. Each item's ChooseResourceListener closes the dialog
 * through hideDialog and reports the chosen id. Closing the dialog any other way goes through
 * hide, which also calls the callback's close, so a pick reports onResourceChosen without close.
 */
package app.ui.dialog;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ChooseResourceDialog extends BaseDialog {
    private ScrollPane scrollPane;
    private Table scrollTable;
    private ResourceCallback callback;

    public ChooseResourceDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }

    /**
     * Hides the dialog without calling the callback's close. ChooseResourceListener uses this so
     * that a pick is not also reported as a dismissal.
     */
    final void hideDialog() {
        super.hide();
    }

    @Override
    public void hide() {
        // Closes the dialog and then tells the stored callback. Before the first showResources the
        // callback is null, and the close call is skipped.
        super.hide();
        if (this.callback != null) {
            this.callback.close();
        }

    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        this.scrollTable = new Table();
        this.scrollTable.top();
        this.scrollPane = new ScrollPane(this.scrollTable);
        this.scrollPane.setScrollingDisabled(true, false);
        CompositeActor container = (CompositeActor) actor.getItem("container");
        container.addActor(this.scrollPane);
        this.scrollPane.setSize(container.getWidth(), container.getHeight());
    }

    public void showResources(ResourceCallback callback) {
        this.callback = callback;
        this.scrollTable.clear();
        // A set, so a material that several zones offer appears only once. Zones 0 through the
        // current zone index are scanned; for example, index 2 scans zones 0, 1 and 2.
        HashSet materialIds = new HashSet();
        int currentZone = EventBus.getGame().getHud().getZoneIndex();

        for (int zone = 0; zone < currentZone + 1; ++zone) {
            Iterator iterator = EventBus.getGame().gameData.zoneConfig.zones.get(zone).materialProbabilities.keySet().iterator();

            while (iterator.hasNext()) {
                String materialId = (String) iterator.next();
                materialIds.add(materialId);
            }
        }

        // The list takes the HashSet's iteration order, so items are not sorted and need not
        // follow zone order.
        ArrayList materials = new ArrayList(materialIds);
        int index = 0;

        for (int size = materials.size(); index < size; ++index) {
            CompositeActor item = this.getGame().sceneLoader.createActor("botChooseResourceItem");
            Image image = (Image) item.getItem("img");
            Label nameLabel = (Label) item.getItem("name");
            ImageActorUtils.applyRegion(image, UiTextureCache.getRegion((String) materials.get(index), true));
            // The title is joined to an empty string, so a null title shows up as the text "null".
            nameLabel.setText("" + this.getGame().gameData.materials.get(materials.get(index)).getTitle());
            this.scrollTable.add(item).pad(10.0F);
            // three items per row
            if ((index + 1) % 3 == 0) {
                this.scrollTable.row();
            }

            // Each listener holds the shared list and its own index, and turns them into the
            // material id only when clicked.
            item.addListener(new ChooseResourceListener(this, callback, materials, index));
        }

        super.show2();
        // Runs after show2 and centres the dialog on the midpoint between the control panel's top
        // and the levelBox HUD Y. For example, a panel at 0 with height 200 and a levelBox at 1000
        // give a midpoint of 600, so a dialog 400 high is placed at 400.
        this.setActorY((this.getGame().controlPanel.getView().getY() + this.getGame().controlPanel.getView().getHeight() + this.getGame().getPlayScreen().ui.getHudActor("levelBox").getY()) / 2.0F - this.getActor().getHeight() / 2.0F);
    }

    public interface ResourceCallback {
        void onResourceChosen(String materialId);

        void close();
    }
}
