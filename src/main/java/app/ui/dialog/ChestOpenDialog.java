/*
 * Dialog that shows a chest opening, with two lines of text. init finds the two labels and the
 * chest container. Each showChest call sets the texts, swaps in a fresh chest spine actor and
 * shows the dialog.
 */
package app.ui.dialog;

import game.dialog.manager.DialogManager;
import app.effect.SpineActor;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class ChestOpenDialog extends BaseDialog {

    private CompositeActor dialogActor;
    private Label availableResLabel;
    private Label containsLabel;
    private CompositeActor container;
    /**
     * Kept so the next showChest call can remove this chest.
     */
    private SpineActor chestActor;

    public ChestOpenDialog(DialogManager screen, CompositeActor actor) {
        super(screen, actor);
    }

    public void showChest(String availableResTxt, String containsTxt) {
        availableResLabel.setText(availableResTxt);
        containsLabel.setText(containsTxt);

        // Removes the chest from the previous call, so the container only ever holds one.
        if (chestActor != null) {
            chestActor.remove();
        }
        SpineActor spineActor = new SpineActor("chest-normal");
        chestActor = spineActor;
        
        spineActor.playAnimation("open-idle");
        spineActor.setScale(0.8f);
        // Sits 20 scaled units left of the container's centre and 20 below its bottom, playing the
        // open-idle animation at 80 percent size.
        spineActor.setX(container.getWidth()/2 - ViewportHelper.scaleWidth(20));
        spineActor.setY(-ViewportHelper.scaleWidth(20));
        container.addActor(spineActor);
        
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

        container = (CompositeActor) dialogActor.getItem("container");
        availableResLabel = dialogActor.getItem("availableResLbl", Label.class);
        containsLabel = dialogActor.getItem("containsLbl", Label.class);


    }

    @Override
    public void show2() {
        super.show2();

    }
}
