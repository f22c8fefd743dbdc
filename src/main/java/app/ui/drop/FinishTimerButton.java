/*
 * Custom-drawn horizontal button that shows progress while a scheduler timer runs and otherwise
 * reflects whether the player can afford a price. The constructor picks the initial state from
 * whether the scheduler already holds itemKey. Each frame, act turns the remaining time into a
 * percentage for draw. About once a second it re-checks affordability. finish, setPrice and the
 * polling all go through updateState. updateState never overrides the in-progress state.
 */
package app.ui.drop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;

import app.game.GameScreen;
import app.timer.TimerCallback;
import app.util.DebugLog;
import app.util.ViewportHelper;
import com.badlogic.gdx.utils.Align;

public class FinishTimerButton extends Actor {
    /**
     * In progress draws a partial bar with no labels; normal draws a full green bar; disabled
     * draws the inactive bar.
     */
    enum ButtonState {
        normal,
        disabled,
        inprogress
    }

    private final TimerCallback timerData;
    private ProgressListener listener;
    private final GameScreen gameContext;
    private TextureRegion progressRegion;
    private TextureRegion inactiveRegion;
    private TextureRegion normalRegion;
    private TextureRegion coinRegion;
    private MaskedNinePatch progressPatch;
    private NinePatch inactiveBar;
    private NinePatch activeBar;
    private Label titleLabel;
    private Label priceLabel;
    private float buttonWidth;
    private String label;
    ButtonState state;
    private int progressPercent;
    /**
     * Seconds accumulated since the last affordability check; act resets it to 0 after each check.
     */
    private float pollTimer;
    private int totalSeconds;
    private float remainingTime;
    private final String itemKey;
    private final float minSeconds = 0;
    private final float maxSeconds = 86400;
    private final float minCost = RemoteConfigConst.getConstFloatValue("finish_crystal_cost_min_value");
    private final float maxCost = RemoteConfigConst.getConstFloatValue("finish_crystal_cost_max_value");
    private PriceVO price;

    public FinishTimerButton(GameScreen gameContext, String label, float width, int totalSeconds, String itemKey, TimerCallback timerData) {
        this.itemKey = itemKey;
        this.totalSeconds = totalSeconds;
        buttonWidth = width;
        this.label = label;
        this.gameContext = gameContext;
        this.timerData = timerData;

        progressRegion = gameContext.resourceManager.getTextureRegion("ui-all-green-horizontal-btn");
        inactiveRegion = gameContext.resourceManager.getTextureRegion("ui-all-inactive-horizontal-btn");
        normalRegion = gameContext.resourceManager.getTextureRegion("ui-all-green-horizontal-btn");
        coinRegion = gameContext.resourceManager.getTextureRegion("ui-warehouse-coins");


        // The green region serves both as the masked progress fill and as the active bar; the
        // inactive bar is built from its atlas region's four split values.
        this.progressPatch = new MaskedNinePatch((TextureAtlas.AtlasRegion) progressRegion);
        this.inactiveBar = new NinePatch((TextureAtlas.AtlasRegion) inactiveRegion, ((TextureAtlas.AtlasRegion) (inactiveRegion)).findValue("split")[0], ((TextureAtlas.AtlasRegion) inactiveRegion).findValue("split")[1], ((TextureAtlas.AtlasRegion) inactiveRegion).findValue("split")[2], ((TextureAtlas.AtlasRegion) inactiveRegion).findValue("split")[3]);
        this.activeBar = new NinePatch((TextureAtlas.AtlasRegion) normalRegion, ((TextureAtlas.AtlasRegion) (normalRegion)).findValue("split")[0], ((TextureAtlas.AtlasRegion) normalRegion).findValue("split")[1], ((TextureAtlas.AtlasRegion) normalRegion).findValue("split")[2], ((TextureAtlas.AtlasRegion) normalRegion).findValue("split")[3]);

        // labels
        Label.LabelStyle textStyle = new Label.LabelStyle(gameContext.resourceManager.getBitmapFont("ARDS1", 50), Color.WHITE);
        Label.LabelStyle priceStyle = new Label.LabelStyle(gameContext.resourceManager.getBitmapFont("ARDS1", 40), Color.CYAN);

        titleLabel = new Label(label, textStyle);
        titleLabel.setWidth(this.buttonWidth);
        titleLabel.setAlignment(Align.center);

        priceLabel = new Label("", priceStyle);
        priceLabel.setWidth(this.buttonWidth / 2);
        priceLabel.setAlignment(Align.left);

        // set dimensions
        this.setWidth(buttonWidth);
        this.setHeight(progressRegion.getRegionHeight());

        // A timer already running under this key, for example after the screen is rebuilt, resumes
        // in the progress state. Otherwise the button starts disabled until a price is set.
        if(gameContext.player.getScheduler().isScheduled(this.itemKey)) {
            setInProgress();
        }else{
            setDisabled();
        }
    }

    private void updateState() {
        // An in-progress button is left untouched. Otherwise it becomes normal only when a price
        // is set and the player can afford it. A null price means disabled.
        if(state != ButtonState.inprogress) {
            if (this.price != null && gameContext.player.canAfford(this.price)) {
                setNormal();
            } else {
                setDisabled();
            }
        }
    }

    @Override
    public void act(float delta) {
        // A remaining time of -1 from the scheduler skips the update, so the last percentage is
        // kept. The formula expects totalSeconds above zero. For example, with 600 total and 150
        // remaining, (600 - 150) * 100 / 600 gives 75.
        if (state == ButtonState.inprogress && gameContext.player.getScheduler().getRemainingTime(this.itemKey) != -1) {
            remainingTime = gameContext.player.getScheduler().getRemainingTime(this.itemKey);
            progressPercent = (int) ((totalSeconds - remainingTime) * 100 / totalSeconds);
        }

        // On the frame that reaches one second, the timer is reset instead of advanced, so checks
        // happen roughly once per second of frame time.
        if (pollTimer >= 1) {
            pollTimer = 0;
            updateState();
        } else {
            pollTimer += delta;
        }
    }

    /**
     * Updates the duration used for the progress percentage and registers the timer with the
     * player's scheduler under itemKey, with timerData as its callback.
     */
    public void setDuration(int seconds){
        this.totalSeconds = seconds;

        gameContext.player.getScheduler().addTimer(itemKey, seconds, timerData);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(Color.WHITE);

        progressPatch.setWidth(buttonWidth);

        if (state == ButtonState.inprogress) {
            // The inactive bar is drawn first as the background, then the masked green fill is cut
            // to the percentage. For example, a width of 400 at 75 percent gives 400 / 100 * 75 =
            // 300.
            inactiveBar.draw(batch, getX(), getY(), buttonWidth, progressRegion.getRegionHeight());

            progressPatch.setCurrentWidth(((buttonWidth / 100) * progressPercent));
            progressPatch.draw(batch, getX(), getY());
        } else if (state == ButtonState.normal) {
            progressPatch.setCurrentWidth(buttonWidth);

            progressPatch.draw(batch, getX(), getY());
        } else if (state == ButtonState.disabled) {
            inactiveBar.draw(batch, getX(), getY(), buttonWidth, progressRegion.getRegionHeight());
        }

        // Labels appear only outside the progress state. For a coin price, the 18-unit icon sits 3
        // scaled units right of the bar, with the price text at 23 units, just past the icon.
        if (state != ButtonState.inprogress) {
            // A coin price goes right of the bar, the coin icon first, beside the title.
            if (this.price != null && this.price.isCoinPrice()) {
                titleLabel.setPosition(getX(), getY() + ViewportHelper.scaleHeight(15f));
                titleLabel.draw(batch, parentAlpha);

                priceLabel.setPosition(getX() + getWidth() + ViewportHelper.scaleWidth(23f), getY() + ViewportHelper.scaleHeight(25f));
                priceLabel.draw(batch, parentAlpha);

                batch.draw(coinRegion, getX() + getWidth() + ViewportHelper.scaleWidth(3f), getY() + ViewportHelper.scaleHeight(23f), ViewportHelper.scaleWidth(18f), ViewportHelper.scaleHeight(18f));
            } else {
                titleLabel.setPosition(getX(), getY() + ViewportHelper.scaleHeight(15f));
                titleLabel.draw(batch, parentAlpha);
            }
        }
    }

    public void setDisabled(){
        state = ButtonState.disabled;
    }

    public void setNormal() {
        state = ButtonState.normal;
    }

    /**
     * Requires setListener to have been called, since it notifies listener.end. The state is set
     * to normal first and then updateState may drop it to disabled if the price is missing or
     * unaffordable.
     */
    public void finish(){
        state = ButtonState.normal;
        progressPercent = 0;
        remainingTime = 0.0f;
        listener.end();
        updateState();

        DebugLog.log("End---");
    }

    public void setInProgress(){
        state = ButtonState.inprogress;
    }

    public void resumeInProgress(){
        state = ButtonState.inprogress;
    }

    public void setTotalSeconds(int totalSeconds){
        this.totalSeconds = totalSeconds;
    }

    /**
     * price must not be null, since isCoinPrice is called on it. The price text is updated only
     * for coin prices, and the state is re-evaluated at once instead of waiting for the next poll.
     */
    public void setPrice(PriceVO price){
        this.price = price;
        if(price.isCoinPrice()){
            priceLabel.setText(""+price.getCoinPrice());
        }
        updateState();
    }

    public void setListener(ProgressListener listener){
        // Each call adds another StartTaskClickListener to the actor, so calling it twice leaves
        // two click handlers.
        this.listener = listener;

        this.addListener(new StartTaskClickListener(this,listener));
    }

    /**
     * Callbacks for the start and end of a timed task; end is called from finish.
     */
    public interface ProgressListener{
        void start();
        void end();
    }
}
