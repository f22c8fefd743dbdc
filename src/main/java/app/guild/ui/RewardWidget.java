/*
 * Reward popup with a claim button, an image, a description and a count. init records how many
 * children the layout has and wires ClaimClickListener to the claim button. show2 blanks both
 * labels on every open, and hide strips any children added after init.
 */
package app.guild.ui;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.ui.dialog.BaseDialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import game.dialog.manager.DialogManager;

public class RewardWidget extends BaseDialog {

    private CompositeActor claimButton;

    private Image rewardImage;
    private Label description;
    private Label itemsCount;

    public RewardWidget(DialogManager game, CompositeActor widgetHolder) {
        super(game, widgetHolder);
    }

    /** The layout's own items; what a chest adds after them (its prizes) leaves with the panel. */
    private int ownItems;

    @Override
    public void hide() {
        super.hide();
        // Removes children from the end until only the layout's own remain. For example, 6 layout
        // children plus 2 added gives two removals. This relies on added actors coming after the
        // layout's children.
        while (actor.getChildren().size > ownItems) {
            actor.getChildren().peek().remove();
        }
    }

    @Override
    public void init(CompositeActor actor) {

        super.init(actor);

        alpha = 0.7f;

        // Counted right after super.init, so only children added later are removed by hide.
        ownItems = actor.getChildren().size;
        claimButton = (CompositeActor) actor.getItem("claimBtn");
        rewardImage = (Image) actor.getItem("rewardImg");
        description = (Label) actor.getItem("description");
        itemsCount = (Label) actor.getItem("itemsCount");

        description.setWrap(true);

        // ClaimClickListener closes the widget.
        claimButton.addListener(new ClaimClickListener(this));
    }

    @Override
    public void show2() {
        super.show2();

        resetLabels();
    }

    /**
     * Clears only the two labels; rewardImage keeps whatever drawable it had.
     */
    public void resetLabels() {
        description.setText("");
        itemsCount.setText("");
    }
}
