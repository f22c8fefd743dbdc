/*
 * Drives one entry of a chemical selection list. init fills the name, coin price, lock text and
 * result image from its ChemicalConfigVO, wires the learn and choose buttons, and shows one of
 * three views while hiding the other two. The lock view wins whenever the HUD segment is below
 * config.unlockSegment, even for a chemical already learned. Otherwise a name found in the
 * player's learned list selects the choose view, and anything else the learn view. After init, act
 * re-tints the learn button every frame from the player's coins, and ChooseClickListener reads
 * config and owner to report a choice.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.ui.dialog.ChemistryMiningPopup;
import app.util.ActorTint;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.badlogic.gdx.utils.Array;
import com.gartevik.demolisher.data.vo.ChemicalConfigVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class ChemicalItemScript implements IActorScript {

    /**
     * Copied from config.coin in init and checked against the player's coins by act, so init must
     * run before the first act.
     */
    int cost;
    ChemicalConfigVO config;
    /**
     * Receives the chosen config from ChooseClickListener.
     */
    ChemistryMiningPopup.ChemicalSelectListener owner;
    private CompositeActor learnView;
    private CompositeActor chooseView;
    private CompositeActor lockView;
    private CompositeActor learnBtn;
    private CompositeActor chooseBtn;

    public ChemicalItemScript(ChemicalConfigVO config, ChemistryMiningPopup.ChemicalSelectListener chemistryMiningPopup) {
        this.config = config;
        owner = chemistryMiningPopup;
    }

    private void showLearnView() {
        learnView.setVisible(true);
        chooseView.setVisible(false);
        lockView.setVisible(false);
    }

    private void showLockView() {
        chooseView.setVisible(false);
        learnView.setVisible(false);
        lockView.setVisible(true);
    }


    @Override
    public void act(float delta) {
        updateBuyButton();
    }

    @Override
    public void init(CompositeActor item) {
        Label label = (Label) item.getItem("materialName");
        label.setText(EventBus.translate(config.getTitle()));
        learnView = (CompositeActor) item.getItem("learnView");
        chooseView = (CompositeActor) item.getItem("chooseView");
        lockView = (CompositeActor) item.getItem("lockView");

        learnBtn = (CompositeActor) learnView.getItem("learnBtn");
        learnBtn.addScript(new LearnButtonScript());
        learnBtn.addListener(new BuyClickListener(this));

        chooseBtn = (CompositeActor) chooseView.getItem("chooseBtn");
        chooseBtn.addScript(new LearnButtonScript());
        chooseBtn.addListener(new ChooseClickListener(this));

        Label priceLabel = (Label) learnBtn.getItem("price");
        cost = config.coin;
        priceLabel.setText(Integer.toString(cost));

        Label locklabel = (Label) lockView.getItem("text");
        locklabel.setText(EventBus.translate("$O2D_LBL_UNLOCKS_ON_AREA") + " " + config.unlockSegment);

        Image resultImage = (Image) item.getItem("resultImg");

        // Scales the image to a fixed scaled height, keeping its aspect ratio, then centres it
        // vertically. If scaleHeight(50) gives 50 and the sprite is 200 wide and 100 tall, ratio
        // is 0.5, so the image becomes 100 by 50 at y = item height / 2 - 25. With no region, the
        // layout's image stays as it is.
        SpriteDrawable image = UiTextureCache.getRegion(config.name);
        if (image != null) {
            resultImage.setDrawable(image);
            float resultHeightOffset = ViewportHelper.scaleHeight(50);
            float ratio = resultHeightOffset / image.getSprite().getHeight();
            resultImage.setWidth(image.getSprite().getWidth() * ratio);
            resultImage.setHeight(resultHeightOffset);
            resultImage.setY(item.getHeight() / 2 - resultImage.getHeight() / 2);
        }

        // contains with identity false compares by equals, and a null list counts as nothing
        // learned.
        Array<String> unlocked = EventBus.getGame().player.getLearnedChemicalItems();

        if (config.unlockSegment > EventBus.getGame().getHud().getSegment()) {
            showLockView();
        } else if (unlocked != null && unlocked.contains(config.name, false)) {
            showChooseView();
        } else {
            showLearnView();
        }

    }

    /**
     * Red tint when the player cannot afford cost, normal tint otherwise; it runs every frame, so
     * the button follows coin changes without listening for events.
     */
    private void updateBuyButton() {
        if (EventBus.getGame().player.canAfford(new PriceVO(cost))) {
            ActorTint.resetTint(learnBtn);
        } else {
            ActorTint.tintRed(learnBtn);
        }
    }

    final void showChooseView() {
        chooseView.setVisible(true);
        learnView.setVisible(false);
        lockView.setVisible(false);
    }

    @Override
    public void dispose() {

    }

}
