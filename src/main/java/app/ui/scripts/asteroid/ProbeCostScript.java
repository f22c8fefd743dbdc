/*
 * Shows a price, icon and caption on the probing item. showProbeCost shows the current asteroid's
 * coin cost to probe. showFinishCost shows the material and amount for the observatory's next
 * step, scaled by a remote-config multiplier. It listens on EventBus for ASTEROID_STATE_CHANGED
 * and switches back to the probe cost when the state becomes UNPROBED or LOCKED. init must run
 * before any of these methods, because they use the views it looks up.
 */
package app.ui.scripts.asteroid;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.util.NumberParser;
import app.util.UiTextureCache;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidTimingVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * shows the costs of probing / needed to finish
 */
public class ProbeCostScript implements IActorScript, EventListener {

    private Image icon;
    private Label priceLabel;
    private Label probeLabel;
    private Color priceColor;

    public ProbeCostScript() {
        // The listener is registered at construction, earlier than init, which sets the labels
        // that onEvent uses.
        EventBus.addListener(this);
    }

    public void applyPriceColor() {
        // priceColor is created in init, so this must be called after init.
        priceLabel.setColor(priceColor);
    }

    public void showProbeCost() {
        icon.setDrawable(new TextureRegionDrawable(EventBus.getGame().assets.getTextureRegion("ui-main-coin-icon")));
        int price = EventBus.getGame().player.getCurrentAsteroid().getProbingCoinCost();
        priceLabel.setText(NumberParser.formatWithDivisor(price,10000L));
        probeLabel.setText(EventBus.translate("$O2D_LBL_PROBE"));
    }

    public void showFinishCost(AsteroidTimingVO.PriceVO nextStepPrice) {
        // The icon is the cached region for the price's material, replacing the coin icon.
        icon.setDrawable(UiTextureCache.getRegion(nextStepPrice.getMaterial()));
        // The count times the multiplier is rounded to the nearest whole number. For example,
        // count 40 with multiplier 1.5 gives 60.
        priceLabel.setText(NumberParser.formatWithDivisor(Math.round(nextStepPrice.getCount() * RemoteConfigConst.getConstFloatValue("finish_coins_cost_multiplier")),10000L));
        probeLabel.setText(EventBus.translate("$O2D_LBL_FINISHNOW_1"));
    }

    @Override
    public void init(CompositeActor actor) {
        icon = (Image) actor.getItem("icon");
        priceLabel = (Label) actor.getItem("priceLbl");
        // Opaque yellow: red 1, green about 0.85, blue 0.
        priceColor = new Color(1f, 0.84705883f, 0f, 1f);
        probeLabel = (Label) actor.getItem("probeLbl");
        probeLabel.setText(EventBus.translate("$O2D_LBL_PROBE"));
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void onEvent(String eventID, Object payload) {
        if (eventID.equals("ASTEROID_STATE_CHANGED")) {
            AsteroidState state = (AsteroidState) payload;
            switch (state) {
                case UNPROBED:
                case LOCKED:
                    showProbeCost();
                    break;
                case PROBED:
                // No change is made here for these states, because AsteroidTravelScript hides the
                // probing item for them.
                case VISITED:
                    break;
            }
        }
    }

    @Override
    public String[] getEvents() {
        return new String[]{"ASTEROID_STATE_CHANGED"};
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

}
