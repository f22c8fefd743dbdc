/*
 * Actor script for a button that skips a scheduled timer for crystals. The cost is derived from
 * the remaining time of the timer named by itemKey and is recomputed every frame so the label
 * stays current. init must run before act, because it binds the labels, the image and the layout
 * that act uses. A confirmed click reaches finishNow with the cost fixed at click time. finishNow
 * fires the timer, charges the player and notifies the optional callback.
 */
package app.ui.drop;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.core.EventBus;
import app.game.GameScreen;
import app.timer.Scheduler;
import app.util.MathHelper;
import app.util.ViewportHelper;
import com.badlogic.gdx.utils.Align;

public class FinishCrystalScript implements IActorScript {
    public interface FinishCallback {
        void onClick();
    }

    private final float minSeconds = 0;
    private final float maxSeconds = 86400;
    /**
     * Bounds of the cost range, read from remote config when the script is created; getCost uses
     * them together with the 0 to 86400 second time bounds.
     */
    private final float minCost = RemoteConfigConst.getConstFloatValue("finish_crystal_cost_min_value");
    private final float maxCost = RemoteConfigConst.getConstFloatValue("finish_crystal_cost_max_value");

    private String itemKey = "";

    GameScreen gameContext = EventBus.getGame();
    /**
     * Scheduler taken from the player when the script is constructed; getCost and finishNow both
     * query it by itemKey.
     */
    private Scheduler timerManager = gameContext.player.getScheduler();
    boolean confirmRequired = false;

    private Label textLabel;
    private GlyphLayout glyphLayout;
    private CompositeActor actor;
    private Image crystalImage;
    private Label countLabel;

    private FinishCallback callback;

    @Override
    public void act(float delta) {
        // Each frame the cost text is refreshed and measured, and then the crystal icon, the gap
        // and the text are centred as one group. For example, with an actor width of 200, an icon
        // width of 40, a text width of 60 and a scaled gap of 5, the group is 105 wide. The icon
        // goes at x 47.5 and the label at x 92.5.
        countLabel.setText(Integer.toString(getCost()));
        glyphLayout.reset();
        glyphLayout.setText(countLabel.getStyle().font, countLabel.getText());

        float width = crystalImage.getWidth() + glyphLayout.width + ViewportHelper.scaleWidth(5f); // 5f - space between crystal image and count

        crystalImage.setX((actor.getWidth() - width) * 0.5f);
        countLabel.setX(crystalImage.getX() + crystalImage.getWidth() + ViewportHelper.scaleWidth(5f));
    }

    @Override
    public void dispose() {
    }

    @Override
    public void init(CompositeActor item) {
        actor = item;

        textLabel = (Label) item.getItem("textLbl");
        crystalImage = (Image) item.getItem("crystalImg");
        countLabel = (Label) item.getItem("countLbl");
        countLabel.setAlignment(Align.left);
        countLabel.setText(Integer.toString(getCost()));

        glyphLayout = new GlyphLayout();

        item.addListener(new FinishClickListener(this));
    }

    public void setConfirmRequired(boolean value) {
        confirmRequired = value;
    }

    public void clearCallback() {
        callback = null;
    }

    /** Same as clearCallback, under the name the tutorial uses. */
    public void removeOnClickCallback() {
        clearCallback();
    }

    /**
     * The cost comes from the caller and is not recomputed, so the amount charged is the amount
     * the player saw when clicking. The callback is optional and is skipped when null.
     */
    public void finishNow(int cost) {
        timerManager.fireTimer(itemKey);
        gameContext.player.spendCrystals(cost, "FINISH_NOW");
        if (callback != null) {
            callback.onClick();
        }
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public int getCost() {
        // Passes the timer's remaining time, the time bounds and the configured cost bounds to
        // MathHelper.map, multiplies the result by the configured multiplier and rounds to the
        // nearest int. For example, if map gives 12.4 and the multiplier is 1.5, the product is
        // 18.6 and the cost is 19.
        int cost = MathUtils.round(MathHelper.map(timerManager.getRemainingTime(this.itemKey), minSeconds, maxSeconds, minCost, maxCost) * RemoteConfigConst.getConstFloatValue("finish_crystals_cost_multiplier"));
        return cost;
    }

    public void setCallback(FinishCallback callback) {
        this.callback = callback;
    }

    /** Same as getCost, under the name the finish popup's listeners use. */
    public int getCrystalCost() {
        return getCost();
    }

    /** Same as setItemKey: the timer whose remaining time the cost is taken from. */
    public void setValue(String itemKey) {
        setItemKey(itemKey);
    }
}
