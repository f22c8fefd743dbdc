/*
 * Dialog that shows what a chest holds. init looks up its label and two containers. Each
 * showContents call then fills them: the chest's spine animation goes in one container and a table
 * of material rows in the other, and then the dialog is shown. Both containers are cleared at the
 * start of every call, so reopening the dialog never stacks old content. addChest and getRoot give
 * other callers the same entry points under other names.
 */
package app.ui.dialog;

import app.core.EventBus;
import game.dialog.manager.DialogManager;
import app.effect.SpineActor;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.gartevik.demolisher.data.vo.ChestListingVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import java.util.HashMap;

public class ChestContentsDialog extends BaseDialog {

    private CompositeActor dialogActor;
    private Label containsLabel;
    private CompositeActor chestSpineContainer;
    private CompositeActor itemsContainer;

    public ChestContentsDialog(DialogManager screen, CompositeActor actor) {
        super(screen, actor);
    }

    public void showContents(ChestListingVO chestListingVO, HashMap<String, Integer> amountMap, int numItems){
        chestSpineContainer.clear();

        SpineActor spineActor = new SpineActor(chestListingVO.getChest().getSpineName());
        spineActor.setScale(0.8f);
        // Centred horizontally: its x is half the container's width.
        spineActor.setX(chestSpineContainer.getWidth()/2);
        chestSpineContainer.addActor(spineActor);

        Table table = new Table();
        table.setFillParent(true);
        // The fill-parent table takes the items container's full size, and clearing first drops
        // the table from the previous call.
        itemsContainer.clear();
        itemsContainer.addActor(table);

        // Counts the items added so the table breaks into rows of two: with three materials, row
        // one holds two items and row two holds one.
        int c = 0;
        // Only the map's keys are read here; the count shown for each material comes from the
        // chest's own params.
        for (String materialKey : amountMap.keySet()) {
            CompositeActor itemActor = EventBus.getGame().dialogManager.createActor("confirmDialogResItem");
            Image icon = (Image) itemActor.getItem("item");
            Label name = (Label) itemActor.getItem("name");
            Label amount = (Label) itemActor.getItem("count");

            ImageActorUtils.applyRegion(icon, UiTextureCache.getRegion(materialKey, false));

            name.setText(EventBus.getGame().gameData.materials.get(materialKey).getTitle());
            amount.setText("x" + chestListingVO.getChest().getParams().get(materialKey));
            table.add(itemActor).pad(5, 0, 5, 0);
            c++;
            if (c % 2 == 0) {
                table.row();
            }

        }
        // The heading uses numItems, which is passed in apart from the rows and is not counted
        // from them.
        containsLabel.setText(EventBus.translateFormat("$CD_CONTAINS_ITEMS", numItems));
        show2();

    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);

        alpha = 0.7f;

        dialogActor = actor;

        containsLabel = (Label) dialogActor.getItem("containsLbl");
        chestSpineContainer = (CompositeActor) dialogActor.getItem("chestSpineContainer");;
        itemsContainer = (CompositeActor) dialogActor.getItem("itemsContainer");;
    }

    @Override
    public void show2() {
        super.show2();

    }

    /** Same as showContents, under the name the quick offer's chest slots use. */
    public void addChest(ChestListingVO chestListingVO, HashMap<String, Integer> amountMap, int numItems) {
        showContents(chestListingVO, amountMap, numItems);
    }

    /** Same as getActor: the dialog's root actor, whose items the chest slots look up. */
    public CompositeActor getRoot() {
        return getActor();
    }
}
