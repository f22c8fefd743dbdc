/*
 * Drives the observatory's dialog: the active asteroid's name and state, a travel progress bar
 * with a cancel button, a travel cost line with a material icon, a log button above the body, and
 * the Search, Travel, Jump and FinishNow buttons. createBody builds and binds the views, sets
 * script3 and captures the travel duration if travel is already running. rebuildButtons and
 * layoutButtons adapt the buttons to the asteroid state. onEvent keeps the cost line, progress
 * bar, labels and Travel button in step with the four bus events, while act feeds the travel
 * timer's time left into the bar every frame.
 */
package com.gartevik.demolisher.ui.dialogs.buildings;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.ui.drop.FinishCrystalScript;
import app.ui.scripts.LearnButtonScript;
import app.ui.scripts.ProgressBarScript;
import app.ui.tooltip.Tooltip;
import app.util.UiTextureCache;
import app.util.ViewportHelper;
import com.gartevik.demolisher.data.vo.MaterialVO;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;
import com.gartevik.demolisher.data.vo.asteroids.AsteroidTimingVO;
import com.gartevik.demolisher.logic.building.scripts.ObservatoryBuildingScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.utils.Align;

public class ObservatoryDialog extends BuildingDialog2<ObservatoryBuildingScript> implements EventListener {
    private CompositeActor dialogActor;
    private com.badlogic.gdx.scenes.scene2d.ui.Label asteroidNameLbl;
    private com.badlogic.gdx.scenes.scene2d.ui.Label asteroidStatusLbl;
    private CompositeActor progressBar;
    private CompositeActor cancelBtn;
    private ProgressBarScript progressBarController;
    /**
     * The script under its concrete type, set first in createBody; package-private so
     * FinishNowClickListener can end travel through it.
     */
    ObservatoryBuildingScript script3;
    private CompositeActor openCostInfo;
    private com.badlogic.gdx.scenes.scene2d.ui.Label costTxt;
    private com.badlogic.gdx.scenes.scene2d.ui.Image costIcon;
    /**
     * Total travel duration, passed with the time left to setFraction in act; read from the mine's
     * current asteroid in createBody and on ASTEROID_TRAVEL_STARTED.
     */
    private int progressValue;
    /**
     * Reused by setCostText to measure the cost text, so the label and its container can be sized
     * to it.
     */
    private com.badlogic.gdx.graphics.g2d.GlyphLayout glyphLayout;
    private com.badlogic.gdx.scenes.scene2d.Actor logBtn;

    public ObservatoryDialog(ObservatoryBuildingScript script) {
        super(script);
        // Subscribes the dialog on the EventBus; onEvent handles what arrives.
        EventBus.addListenerWithResource(this, true);
    }

    private void hideCostInfo() {
        openCostInfo.setVisible(false);
    }

    /**
     * Reads the active asteroid's state fresh from the game's asteroid states and shows or hides
     * the cost line from it.
     */
    final void refreshAsteroidState() {
        String asteroidId = EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid().getId();
        AsteroidState state = EventBus.getGame().asteroidStates.getState(asteroidId);
        updateCostVisibility(state);
    }

    /**
     * With no travel price, the icon, listener and text stay as they were. Otherwise the icon's
     * click listener is replaced rather than added to, so repeated updates leave one tooltip
     * listener. The locale key depends on stock: needing 5 while owning 3 picks the plain
     * COST_INFO key, while owning 5 or more picks the WHITE one.
     */
    private void updateCostInfo() {
        AsteroidTimingVO.PriceVO price = script3.getTravelPrice();
        if (price == null) {
            return;
        }
        String material = price.getMaterial();
        costIcon.setDrawable(UiTextureCache.getRegion(material));

        costIcon.clearListeners();
        costIcon.addListener(new MaterialInfoClickListener(this, material));

        if (EventBus.getGame().asteroids.getAmount(price.getMaterial()) < price.getCount()) {
            setCostText("$O2D_OBSERVATORY_TRAVEL_COST_INFO", price);
        } else {
            setCostText("$O2D_OBSERVATORY_TRAVEL_COST_INFO_WHITE", price);
        }
    }

    /**
     * Each showing refreshes the text, icon and layout from the current price.
     */
    private void showCostInfo() {
        openCostInfo.setVisible(true);
        updateCostInfo();
    }

    /**
     * The cost line shows only for a probed asteroid while no travel is under way; any other
     * state, or any travel, hides it.
     */
    private void updateCostVisibility(AsteroidState state) {
        if (state == AsteroidState.PROBED && !script3.isTravelling()) {
            showCostInfo();
        } else {
            hideCostInfo();
        }
    }


    /**
     * Anchors the material's tooltip on the cost icon within the dialog actor; reached through the
     * icon's MaterialInfoClickListener.
     */
    final void showMaterialInfo(String material) {
        MaterialVO materialVO = EventBus.getGame().database.materials.get(material);
        EventBus.getGame().tooltips.tooltip.show(dialogActor, costIcon,
                Tooltip.Edge.top,
                materialVO.getRegionName(UiTextureCache.PREFIX),
                materialVO.getTitle(),
                materialVO.getDescription());
    }

    /**
     * The base layout runs, then refreshTravelButton runs it again before setting Travel from the
     * active asteroid's state.
     */
    @Override
    public void layoutButtons() {
        super.layoutButtons();
        AsteroidState state = EventBus.getGame().asteroidStates.getState(EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid().getId());
        refreshTravelButton(state);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Nothing updates while the current asteroid id is empty or no travel timer exists;
        // progressValue is the travel duration captured in createBody or when travel starts.
        if (!EventBus.getGame().asteroids.getCurrentAsteroid().getId().equals(""))
        if (EventBus.getGame().asteroids.getTimers().hasTimer(script3.getTimerKey())) {
            // The time left on the script's timer and the captured total go to the bar controller
            // whether or not the bar is visible.
            float timeLeft = EventBus.getGame().asteroids.getTimers().getTimeLeft(script3.getTimerKey());
            progressBarController.setFraction(timeLeft, progressValue);
        }
    }

    @Override
    public void initDeployView() {
        // After the base setup, the buttons are laid out once, so Travel starts enabled or
        // disabled to match the asteroid state.
        super.initDeployView();
        layoutButtons();
    }

    @Override
    protected CompositeActor createBody() {
        // Set before anything else, since the calls below, refreshAsteroidState included, read
        // script3.
        script3 = (ObservatoryBuildingScript) script;
        dialogActor = EventBus.getGame().uiFactory.createActor("observatoryBuildingDialog");

        String asteroidId = EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid().getId();
        AsteroidState state = EventBus.getGame().asteroidStates.getState(asteroidId);

        asteroidNameLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) dialogActor.getItem("asteroidName");
        // The name label shows the asteroid's id.
        asteroidNameLbl.setText(asteroidId);

        asteroidStatusLbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) dialogActor.getItem("asteroidStatus");
        asteroidStatusLbl.setText(state.getTitle());

        progressBar = (CompositeActor) dialogActor.getItem("progressBar");

        progressBarController = new ProgressBarScript(EventBus.getGame());
        progressBarController.init(progressBar);

        // The bar is shown and progressValue captured only if travel is already under way when the
        // body is built; otherwise the bar waits for ASTEROID_TRAVEL_STARTED.
        if (script3.isTravelling()) {
            progressValue = EventBus.getGame().getScreen().getMine().currentAsteroid().getTravelTime();
            progressBar.setVisible(true);
        } else {
            progressBar.setVisible(false);
        }

        cancelBtn = dialogActor.getItem("cancelBtn", CompositeActor.class);
        cancelBtn.addScript(new LearnButtonScript());

        cancelBtn.addListener(new ActionButtonListener(this));
        // At build time, the cancel button shows exactly when a timer exists for the script's
        // timer key.
        cancelBtn.setVisible(EventBus.getGame().asteroids.getTimers().hasTimer(script3.getTimerKey()));

        //travel cost info
        openCostInfo = (CompositeActor) dialogActor.getItem("openCostInfo");
        costTxt = (com.badlogic.gdx.scenes.scene2d.ui.Label) openCostInfo.getItem("costTxt");
        costIcon = (com.badlogic.gdx.scenes.scene2d.ui.Image) openCostInfo.getItem("icon");
        // The icon is fixed at 40 by 40 scaled units, and the cost container takes its height.
        costIcon.setWidth(ViewportHelper.scaleWidth(40));
        costIcon.setHeight(ViewportHelper.scaleHeight(40));
        openCostInfo.setHeight(costIcon.getHeight());

        // Must exist before refreshAsteroidState, which can reach setCostText through showCostInfo
        // and updateCostInfo; costTxt and costIcon are bound above for the same reason.
        glyphLayout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();

        refreshAsteroidState();

        //create log button and place it on top

        logBtn = EventBus.getGame().uiFactory.createActor("observatoryLogBtn");
        // The log button sits 5 scaled units in from the dialog's right edge and 10 scaled units
        // above its top, outside the body's own bounds.
        logBtn.setX(dialogActor.getWidth() - logBtn.getWidth() - ViewportHelper.scaleWidth(5));
        logBtn.setY(dialogActor.getHeight() + ViewportHelper.scaleHeight(10));
        dialogActor.addActor(logBtn);

        // The level label goes on the name label's row; onShow puts it left of the log button.
        levelLabel.setY(getNameLabel().getY());

        logBtn.addListener(new SecondaryButtonListener(this));

        return dialogActor;
    }

    @Override
    public void onShow() {
        // The level label goes 7 scaled units left of the log button. The label stands in the title
        // bar and the button in the body, which the table places apart, so the button's x is read
        // in the bar's coordinates once the table has laid both out.
        float logX = logBtn.localToActorCoordinates(levelLabel.getParent(), new com.badlogic.gdx.math.Vector2()).x;
        levelLabel.setX(logX - levelLabel.getWidth() - ViewportHelper.scaleWidth(7));
    }

    @Override
    protected void rebuildButtons() {
        super.rebuildButtons();

        // FinishNow, when present, gets a finish script that asks for confirmation, targets the
        // travel timer's key and calls FinishNowClickListener; its text wraps, centered, within
        // 112 scaled units.
        CompositeActor finishNow = buttonMap.get("FinishNow");
        if (finishNow != null) {
            FinishCrystalScript finishScript = new FinishCrystalScript();
            finishScript.setConfirmRequired(true);
            finishScript.setItemKey(script3.getTimerKey());
            finishScript.setCallback(new FinishNowClickListener(this));
            finishNow.addScript(finishScript);
            com.badlogic.gdx.scenes.scene2d.ui.Label textLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) finishNow.getItem("textLbl");
            textLabel.setWidth(ViewportHelper.scaleWidth(112));
            textLabel.setAlignment(Align.center);
            textLabel.setWrap(true);
        }

        // Jump, when present, is labeled with the translated jump text followed by the current
        // asteroid's name.
        CompositeActor jump = buttonMap.get("Jump");
        if (jump != null) {
            String name = EventBus.getGame().asteroids.getCurrentAsteroid().getName();
            com.badlogic.gdx.scenes.scene2d.ui.Label label = (com.badlogic.gdx.scenes.scene2d.ui.Label) jump.getItem("text");
            label.setText(EventBus.translate("$O2D_LBL_JUMP_TO") + " " + name);
        }
    }

    @Override
    public String[] getEvents() {
        // Each of these ids has a branch in onEvent.
        return new String[]{
                "RESOURCE_AMOUNT_CHANGED",
                "ASTEROID_STATE_CHANGED",
                "MINING_ASTEROID_SET",
                "ASTEROID_TRAVEL_STARTED"
        };
    }

    /**
     * Travel is enabled only for a probed asteroid and disabled for every other state; nothing
     * changes when the button map has no Travel entry.
     */
    private void refreshTravelButton(AsteroidState state) {
        super.layoutButtons();
        if (buttonMap.containsKey("Travel")) {
            if (state == AsteroidState.PROBED) {
                enableButton("Travel");
            } else {
                disableButton("Travel");
            }
        }
    }

    @Override
    public void onAction(String actionName) {
        // Every action reaches the base dialog first, then the observatory's own branches run.
        super.onAction(actionName);

        if (actionName.equals("Search")) {
            // Search opens the observatory panel for this script, Travel starts travel through the
            // script, and Jump leaves for the map and opens it.
            EventBus.getGame().ui.getObservatoryPanel().show(script3);
        } else if (actionName.equals("Travel")) {
            script3.startTravel();
        } else if (actionName.equals("Jump")) {
            EventBus.getGame().getScreen().returnToMap();
            EventBus.getGame().mapController.openMap();
        }
    }

    @Override
    public void onEvent(String eventId, Object payload) {
        if (eventId.equals("MINING_ASTEROID_SET")) {
            // The payload is the asteroid code as a String; an empty code hides the bar and cancel
            // button, and the buttons are laid out again either way.
            String code = (String) payload;
            if (code.equals("")) {
                setProgressVisible(false);
            }
            layoutButtons();
        } else if (eventId.equals("ASTEROID_STATE_CHANGED")) {
            // The payload is the new state; VISITED also hides the progress bar and cancel button once no travel runs.
            AsteroidState state = (AsteroidState) payload;
            updateCostVisibility(state);
            if (state == AsteroidState.VISITED && !script3.isTravelling()) {
                setProgressVisible(false);
            }
            refreshAsteroidLabels(state);
            refreshTravelButton(state);
        } else if (eventId.equals("RESOURCE_AMOUNT_CHANGED")) {
            // A stock change can move the owned amount across the price and switch the locale key;
            // the text updates even while the line is hidden.
            updateCostInfo();
        } else if (eventId.equals("ASTEROID_TRAVEL_STARTED")) {
            // The new duration is captured before the bar appears, so act measures against this
            // travel's total; the cost line hides because travel is under way.
            progressValue = EventBus.getGame().getScreen().getMine().currentAsteroid().getTravelTime();
            setProgressVisible(true);
            hideCostInfo();
            layoutButtons();
        }
    }

    /**
     * Relabels with the active asteroid's id and the given state's title.
     */
    private void refreshAsteroidLabels(AsteroidState state) {
        String asteroidId = EventBus.getGame().getGameScene().getAsteroidManager().getActiveAsteroid().getId();
        asteroidNameLbl.setText(asteroidId);
        asteroidStatusLbl.setText(state.getTitle());
    }

    private void setProgressVisible(boolean visible) {
        progressBar.setVisible(visible);
        cancelBtn.setVisible(visible);
    }

    /**
     * Translates the key with the count and material title, sizes the label to the measured text,
     * and puts the icon after it with a 3-unit scaled overlap, centered on it and 4 units up. It
     * then right-aligns the container 5 units from the dialog's edge: with a 200-wide text, a
     * 40-wide icon and a scale of 1, the container is 240 wide at x = dialog width minus 245.
     */
    private void setCostText(String localeKey, AsteroidTimingVO.PriceVO price) {
        costTxt.setText(EventBus.translateFormat(localeKey, price.getCount(), EventBus.getGame().database.materials.get(price.getMaterial()).getTitle()));
        glyphLayout.setText(costTxt.getStyle().font, costTxt.getText());
        costTxt.setWidth(glyphLayout.width);
        costTxt.setHeight(glyphLayout.height);
        costIcon.setX(costTxt.getX() + costTxt.getWidth() - ViewportHelper.scaleWidth(3));
        costIcon.setY(costTxt.getY() - (costIcon.getHeight() - costTxt.getHeight()) * 0.5f  + ViewportHelper.scaleHeight(4));
        openCostInfo.setWidth(costTxt.getWidth() + costIcon.getWidth());
        openCostInfo.setX(dialogActor.getWidth() - openCostInfo.getWidth() - ViewportHelper.scaleWidth(5));
    }

    /**
     * An empty array rather than null.
     */
    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }
}
