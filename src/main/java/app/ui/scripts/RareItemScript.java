/*
 * Drives the panel that converts dust into a rare item and back. The Mode field chooses the
 * direction: CREATE spends dust to make the item named by itemName, and DISPOSE turns that item
 * into dust. The source and target names, the ratio, the icon layout and the visible button all
 * follow from the mode. init looks up the child actors and records the icon centers. setItemName
 * and toggleMode then call refresh, which lays out the icons, resets the slider to the full owned
 * amount and updates the result label and buttons. applyTrade moves the resources, saves and
 * refreshes again.
 */
package app.ui.scripts;

import com.badlogic.gdx.math.Vector2;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.game.GameScreen;
import app.util.ActorTint;
import app.util.ImageActorUtils;
import app.util.UiTextureCache;

public class RareItemScript implements IActorScript, EventListener {
    private CompositeActor rootActor;
    private CompositeActor gemIcon;
    private CompositeActor dustIcon;
    private CompositeActor swapButton;
    private CompositeActor createButton;
    private CompositeActor destroyButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Label resultNameLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label resultAmountLabel;
    private SliderScript amountChanger;
    private CompositeActor amountChangerActor;

    /**
     * Centers of the two icon slots as laid out in the scene, captured once in init and used to
     * place the icons on each refresh.
     */
    private Vector2 gemCenter;
    private Vector2 dustCenter;

    private Mode mode = Mode.CREATE;
    private String itemName;

    private final GameScreen owner;
    private CompositeActor rareInfoActor;

    public RareItemScript(GameScreen owner) {
        this.owner = owner;

        EventBus.addListener(this);
    }

    private float getDustRatio() {
        // Result units per source unit. In CREATE it is 1 divided by the remote-config
        // dust_for_item_count, which is read on every call; in DISPOSE it is 1.
        return mode.equals(Mode.CREATE) ? 1.0f / RemoteConfigConst.getConstIntValue("dust_for_item_count") : 1f;
    }

    final void applyTrade() {
        // The slider value is the amount of the source resource. The target amount is truncated,
        // and the spent amount is recomputed from it, so only whole multiples are spent. With a
        // count of 10 and 37 dust chosen, 3 items are made and 30 dust spent; in DISPOSE, 5 items
        // give 5 dust.
        int dustAmount = (int) (amountChanger.getValue() * getDustRatio());
        int exchangeAmount = (int) (dustAmount / getDustRatio());
        this.owner.worldState.addResource(getResourceName(), -exchangeAmount);
        this.owner.worldState.addResource(getTargetName(), dustAmount);
        // Saving follows both resource changes, and refresh then resets the slider to the new
        // holdings.
        this.owner.saveManager.save();

        refresh();

        // The rare items view is marked dirty and reapplied so that it shows the new amounts.
        EventBus.getGame().uiManager.rareItems.setDirty(true);
        EventBus.getGame().uiManager.rareItems.apply();

        if (mode.equals(Mode.CREATE)) {
            AnalyticsTracker.getInstance().trackEvent("RARE_ITEM_CREATED", "RARE_ITEM_NAME", itemName, "SEGMENT_NUM", "" + this.owner.worldState.getSegmentState().currentSegment);
        } else if (mode.equals(Mode.DISPOSE)) {
            AnalyticsTracker.getInstance().trackEvent("RARE_ITEM_DESTOYED", "RARE_ITEM_NAME", itemName, "SEGMENT_NUM", "" + this.owner.worldState.getSegmentState().currentSegment);
        }
    }

    private CompositeActor getSourceIcon() {
        return this.mode.equals(Mode.CREATE) ? gemIcon : dustIcon;
    }

    private String getTargetName() {
        return this.mode.equals(Mode.CREATE) ? itemName : "dust";
    }

    private void refreshCostLabel() {
        String lblInfoValue = EventBus.translateFormat("$O2D_LBL_RARE_DUST_INFO", RemoteConfigConst
                .getConstIntValue("dust_for_item_count"));
        com.badlogic.gdx.scenes.scene2d.ui.Label lbl = (com.badlogic.gdx.scenes.scene2d.ui.Label) this.rareInfoActor.getItem("lbl");
        lbl.setText(lblInfoValue);
    }

    private CompositeActor getOppositeIcon() {
        return this.mode.equals(Mode.CREATE) ? dustIcon : gemIcon;
    }

    private String getResourceName() {
        return this.mode.equals(Mode.DISPOSE) ? itemName : "dust";
    }

    final void toggleMode() {
        if (mode.equals(Mode.DISPOSE)) {
            mode = Mode.CREATE;
        } else {
            mode = Mode.DISPOSE;
        }

        refresh();
    }

    final void updateResultAmount() {
        int dustAmount = (int) (amountChanger.getValue() * getDustRatio());
        resultAmountLabel.setText(String.valueOf(dustAmount));
    }

    final void updateButtons() {
        if (mode.equals(Mode.CREATE)) {
            createButton.setVisible(true);
            destroyButton.setVisible(false);
        } else {
            createButton.setVisible(false);
            destroyButton.setVisible(true);
        }

        // The button state is read back from the result label, so updateResultAmount must have
        // written a whole number first. A result of 0 tints both buttons red and makes them
        // untouchable.
        if (Integer.parseInt(resultAmountLabel.getText().toString()) <= 0) {
            ActorTint.tintRed(createButton);
            createButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

            ActorTint.tintRed(destroyButton);
            destroyButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        } else {
            ActorTint.resetTint(createButton);
            createButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

            ActorTint.resetTint(destroyButton);
            destroyButton.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        }
    }

    private void updateAmountChanger() {
        amountChanger.setMin(0);
        // The slider runs from 0 to the amount held of the source resource and starts at that
        // maximum.
        amountChanger.setMax((long) owner.worldState.getResourceAmount(getResourceName()));
        amountChanger.setValueAndLabel(owner.worldState.getResourceAmount(getResourceName()));
        updateResultAmount();
    }

    private void refresh() {
        com.badlogic.gdx.scenes.scene2d.ui.Image icon = gemIcon.getItem("img", com.badlogic.gdx.scenes.scene2d.ui.Image.class);
        // The gem icon always shows the current item's texture, whichever slot it is placed in.
        ImageActorUtils.applyRegionName(icon, UiTextureCache.getRegion(itemName));

        // In DISPOSE each icon sits at its own recorded center; in CREATE the gem and dust icons
        // trade places.
        centerActor(getOppositeIcon(), gemCenter);
        centerActor(getSourceIcon(), dustCenter);

        resultNameLabel.setText(owner.gameData.materials.get(getTargetName()).getTitle());

        // updateAmountChanger must run before updateButtons, because the buttons read the result
        // label it writes.
        updateAmountChanger();

        updateButtons();
    }

    @Override
    public void init(CompositeActor actor) {
        this.rootActor = actor;
        this.rareInfoActor = actor.getItem("rareToDustInfo", CompositeActor.class);
        this.gemIcon = actor.getItem("gemIcon", CompositeActor.class);
        this.dustIcon = actor.getItem("dustIcon", CompositeActor.class);
        this.swapButton = actor.getItem("swapBtn", CompositeActor.class);
        this.swapButton.addListener(new ActionClickListener(this));

        createButton = actor.getItem("createBtn", CompositeActor.class);
        createButton.addListener(new PcActionClickListener(this));

        destroyButton = actor.getItem("destroyBtn", CompositeActor.class);
        destroyButton.addListener(new PcSecondActionClickListener(this));

        resultNameLabel = actor.getItem("resultNameLbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        resultAmountLabel = actor.getItem("resultAmountLbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);

        amountChanger = new SliderScript();
        amountChangerActor = (CompositeActor) actor.getItem("amountChanger");
        amountChangerActor.addScript(amountChanger);

        amountChanger.setListener(new PanelStateListener(this));

        // Centers are taken from the positions the scene gives the icons, before any refresh moves
        // them.
        gemCenter = new Vector2(gemIcon.getX() + gemIcon.getWidth() / 2, gemIcon.getY() + gemIcon.getHeight() / 2);
        dustCenter = new Vector2(dustIcon.getX() + dustIcon.getWidth() / 2, dustIcon.getY() + dustIcon.getHeight() / 2);

        // Only the info text is filled here. The icons, slider and buttons wait for setItemName,
        // since refresh needs an item name to look up.
        refreshCostLabel();
    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
        refresh();
    }

    /** The rare item the panel makes from dust or turns back into dust. */
    public String getItemName() {
        return itemName;
    }

    @Override
    public String[] getEvents() {
        return new String[]{"HIDE_TOOLTIP", "REMOTE_CONFIG_RECEIVED"};
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (eventName.equals("HIDE_TOOLTIP")) {
            // HIDE_TOOLTIP is subscribed to but leads to no action here.
            return;
        }
        if (eventName.equals("REMOTE_CONFIG_RECEIVED")) {
            // The info text quotes dust_for_item_count, so it is rebuilt when new remote config
            // arrives.
            refreshCostLabel();
        }
    }

    private void centerActor(com.badlogic.gdx.scenes.scene2d.Actor actor, Vector2 pos) {
        // Positions the actor so that its center lands on pos.
        actor.setX(pos.x - actor.getWidth() / 2);
        actor.setY(pos.y - actor.getHeight() / 2);
    }

    private enum Mode {
        CREATE,
        DISPOSE
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }
}
