/*
 * Drives a decorative building that draws two text labels over itself, switches seasonal and
 * promotional decorations on and off, runs a card-reader shake animation and a boost particle
 * effect tied to its pumpkin item, and turns taps on its items into dialogs or speech bubbles.
 * acquireView fetches the body animation and then either holds the paused idle pose or rebuilds
 * the decorations through updateRealResources, while releaseView cancels the running action and
 * removes the particle. Flags such as paused, botsAnimated, boostActive and cardReaderActive
 * outlive a view, so the visuals can be rebuilt when a view is acquired again. update feeds the
 * depth headline into the message label and fires a bot claim animation every five seconds.
 */
package com.gartevik.demolisher.logic.building.scripts;

import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationState;
import com.gartevik.demolisher.data.vo.RemoteConfigConst;
import com.uwsoft.editor.renderer.components.MainItemComponent;
import com.uwsoft.editor.renderer.components.TransformComponent;
import com.uwsoft.editor.renderer.systems.action.Actions;

import app.game.Prefs;
import app.social.ChristmasEvent;
import app.social.HalloweenEvent;
import app.core.EventBus;
import app.render.PostProcessRenderer;
import app.scene.composite.ItemData;
import app.screen.effects.LocationScreen;
import app.util.ViewportHelper;
import app.action.tween.ActionFactory;

public class DummyBuildingScript extends TopgroundBuildingScript {

    /**
     * Spine state of the "anim" item. It is fetched again in acquireView and updateRealResources
     * because each newly acquired view has its own states.
     */
    protected AnimationState bodyAnimation;
    /**
     * Scratch reference that ends up holding whichever bot was touched last.
     */
    protected AnimationState botAnimation;

    /**
     * Set by enterPausedMode and cleared by updateRealResources. While true, render skips the
     * labels and acquireView shows the idle pose instead of rebuilding decorations.
     */
    private boolean paused = false;
    /**
     * Only read in acquireView: a paused building whose flag is false gets time scale 0, which
     * freezes the idle pose.
     */
    public boolean animated = false;
    /**
     * Seconds accumulated by update toward the five-second bot claim.
     */
    private float timer;

    /**
     * Boost particle placed at the pumpkin. It exists only while boostActive is set and a view is
     * present.
     */
    private com.badlogic.ashley.core.Entity boostEntity;
    /**
     * Used by moveItem to follow the pumpkin. Cleared by getRenderIndex so that later moves skip
     * the particle.
     */
    private TransformComponent boostTransform;
    private MainItemComponent boostItem;
    /**
     * Once setMessage changes the text, update stops overwriting the message with the depth
     * headline.
     */
    private boolean depthsOverridden;
    /**
     * Kept across releaseView so that acquireView can recreate the particle.
     */
    private boolean boostActive;
    /**
     * True between acquireView and releaseView, which gates the depth headline in update.
     */
    private boolean started;
    /**
     * Remembered so that acquireView restarts the card-reader animation on a new view.
     */
    private boolean cardReaderActive;

    private com.badlogic.gdx.graphics.Color labelColor;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle;
    private com.badlogic.gdx.scenes.scene2d.ui.Label breakingNewsLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Label messageLabel;

    public DummyBuildingScript() {
        super();

        spriteName = "dummyBuilding";

        labelColor = new com.badlogic.gdx.graphics.Color(com.badlogic.gdx.graphics.Color.WHITE);

        // One style shared by both labels: a 40-size bitmap font tinted with labelColor.
        labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(EventBus.getGame().resourceManager.getBitmapFont("Agency FB", 40), labelColor);

        breakingNewsLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(EventBus.translate("$IN_GAME_BREAKING_NEWS"), labelStyle);
        breakingNewsLabel.setFontScale(0.6f, 0.6f);

        messageLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", labelStyle);
        messageLabel.setFontScale(0.7f, 0.9f);

    }

    /**
     * Does nothing unless the special-offer banner set botsAnimated. MathUtils.random(1, 5) is
     * inclusive, so any of bot_1 to bot_5 can be chosen.
     */
    private void playBotClaim(){
        if (!botsAnimated)
            return;

        int botItemIndex = MathUtils.random(1, 5);
        ItemData entity = view.findItem("bot_" + botItemIndex);

        botAnimation = view.animStates.get(entity);
        botAnimation.setAnimation(0, "mine-claim", false);

        // Queued with zero delay so that the bot returns to the looping idle once the one-shot
        // claim ends.
        botAnimation.addAnimation(0, "mine-idle", true, 0);
    }
    /**
     * Loops "mine-idle" on all five bots. Afterwards botAnimation points at bot_5.
     */
    private void playBotIdle(){
        for (int i = 1; i <= 5; i++) {
            ItemData entity = view.findItem("bot_" + (i));
            botAnimation = view.animStates.get(entity);

            botAnimation.setAnimation(0, "mine-idle", true);
        }
    }

    /**
     * Hides both labels and plays idle3 at half speed. Nothing here restores the time scale.
     */
    public void hideLabels(){
        messageLabel.setVisible(false);
        breakingNewsLabel.setVisible(false);

        bodyAnimation.setTimeScale(0.5f);
        bodyAnimation.addAnimation(0, "idle3", true, 0);
        bodyAnimation.setAnimation(0, "idle3", false);
    }
    /**
     * Makes both labels visible and queues a single idle2 after the current track entry.
     */
    public void showLabels(){
        messageLabel.setVisible(true);
        breakingNewsLabel.setVisible(true);

        bodyAnimation.addAnimation(0, "idle2", false, 0);
    }

    @Override
    public void render(PostProcessRenderer renderer, com.badlogic.gdx.graphics.g2d.Batch batch) {
        super.render(renderer, batch);
        // Labels are positioned and drawn only after the building itself, and not at all when it
        // is hidden.
        if (hidden) return;

        if (!paused) {

            // Labels follow the building every frame. For a building at (500, 300), the headline
            // sits at (600, 500) and the message at (600, 480) with bots, or at (600, 488)
            // without.
            breakingNewsLabel.setX(getPosX() + 100);
            breakingNewsLabel.setY(getPosY() + 200);

            messageLabel.setX(getPosX() + 100);
            if (botsAnimated){
                messageLabel.setY(getPosY() + 180);
            } else {
                messageLabel.setY(getPosY() + 188);
            }

            if (breakingNewsLabel.isVisible())
                breakingNewsLabel.draw(batch, 1f);
            if(messageLabel.isVisible())
                messageLabel.draw(batch, 1f);

        }

    }

    /**
     * Ensures the max_bot_count preference is non-zero: a missing or zero value is replaced by 1.
     * The value is read through the static Prefs.getValue and written through vo.
     */
    @Override
    public void onLoad(Prefs vo) {

        if (Prefs.getValue("max_bot_count") == null || Prefs.getValue("max_bot_count").floatValue() == 0){
            vo.setValue("max_bot_count", 1);
        }

    }

    /**
     * Counterpart of moveItem. It puts the named item back at the origin and disables it, and for
     * the pumpkin it also hides the boost particle so it does not float where the pumpkin was.
     */
    public void resetItem(String name) {
        view.findItem(name).setX(0);
        view.findItem(name).setY(0);
        view.getElement(name).enabled = false;

        if (name.equals("pumpkin") && boostItem != null) {
            boostItem.visible = false;
        }
    }

    /**
     * Text currently in the message label. setMessage compares against it to skip redundant
     * updates.
     */
    private String depthText = "";
    /**
     * Tint applied to the card reader while its animation runs. findBuildingIndex resets it to
     * white.
     */
    private com.badlogic.gdx.graphics.Color highlightColor3 = new com.badlogic.gdx.graphics.Color(1.0F, 0.50980395F, 0.50980395F, 1.0F);
    /**
     * Set only when updateRealResources finds the black_friday offer. It enables bot claims,
     * lowers the message label and stops the depth headline.
     */
    private boolean botsAnimated;

    /**
     * A repeated identical message does nothing, so it does not set depthsOverridden. Any new text
     * pins the message until the object is recreated, because nothing clears the flag.
     */
    public void setMessage(String msg){
        if (!depthText.equals(msg)) {
            depthsOverridden = true;
            depthText = msg;
            messageLabel.setText(depthText);
        }
    }

    /**
     * Last depth shown, so the headline is translated again only when the depth changes.
     */
    private int lastDepth = 0;

    @Override
    public void acquireView() {
        // super runs first so that getView returns the newly acquired view before any item
        // lookups.
        super.acquireView();
        bodyAnimation = getView().animStates.get(getView().findItem("anim"));
        if (paused) {
            bodyAnimation.setAnimation(0, "idle", true);
            if (!animated) {
                bodyAnimation.setTimeScale(0);
            }
        } else {
            updateRealResources();
        }

        // Restores a card-reader animation that was requested while no view existed.
        if (cardReaderActive)
            startCardReader();

        started = true;
        if (boostActive) {
            // The particle sits at the building position plus the pumpkin's local position plus
            // (30, 25). moveItem and updateTerraformTiles use the same offsets.
            boostEntity = EventBus.getGame().particles.createParticleEffect("boost.p", getPosX() + getView().findItem("pumpkin").getX() + 30, getPosY() + getView().findItem("pumpkin").getY() + 25 , 2, false);
            boostTransform = boostEntity.getComponent(TransformComponent.class);
            boostItem = boostEntity.getComponent(MainItemComponent.class);
            // The particle is hidden while the pumpkin is disabled, and moveItem shows it again.
            if (!getView().getElement("pumpkin").enabled) {
                boostItem.visible = false;
            }
        }
    }

    @Override
    public void releaseView() {
        // Cancelling the sequence prevents its final DummyRunTask from running after the view is
        // gone. boostActive is left set so the boost returns on the next acquireView.
        Actions.removeActions(action);
        started = false;
        if (boostEntity != null) {
            EventBus.getGame().particles.remove(boostEntity, 0.5f);
        }
    }

    /**
     * Turns the boost on. With a view, the particle is created immediately; otherwise acquireView
     * creates it later.
     */
    public void updateTerraformTiles() {
        boostActive = true;
        if (view != null) {
            boostEntity = EventBus.getGame().particles.createParticleEffect("boost.p", getPosX() + getView().findItem("pumpkin").getX() + 30, getPosY() + getView().findItem("pumpkin").getY() + 25, 2, false);
            boostTransform = boostEntity.getComponent(TransformComponent.class);
            boostItem = boostEntity.getComponent(MainItemComponent.class);
        }

    }

    /**
     * Stops the card reader: cancels the sequence, clears the flag so acquireView will not restart
     * it, and resets the tint. pick calls this when the Christmas card reader is tapped.
     */
    public void findBuildingIndex() {
        Actions.removeActions(action);
        cardReaderActive = false;
        view.findItem("cardReader").setTint(com.badlogic.gdx.graphics.Color.WHITE);
    }

    @Override
    public void deploy() {

    }

    @Override
    public void upgrade() {

    }

    /**
     * Turns the boost off and removes its particle. Nulling the components makes moveItem and
     * resetItem leave the particle alone.
     */
    public void getRenderIndex() {
        boostActive = false;
        if (boostEntity != null) {
            EventBus.getGame().particles.remove(boostEntity, 1.0f);
            boostTransform = null;
            boostItem = null;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public com.gartevik.demolisher.ui.dialogs.buildings.BuildingDialog getBuildingView() {
        return null;
    }

    @Override
    public com.gartevik.demolisher.ui.dialogs.buildings.ActionCostInfo createDialog() {
        return null;
    }

    @Override
    public void onTick() {

    }

    @Override
    public void onHide() {

    }

    /**
     * This building has no dialog (getBuildingView returns null), so there is nothing to create.
     */
    @Override
    public void onInitialized() {

    }

    /**
     * Resets the building to its default look. The flags, banners and decorations are cleared
     * first and the legs enabled, then only the decorations that currently apply are enabled
     * again, so stale ones cannot linger.
     */
    public void updateRealResources() {
        botsAnimated = false;

        view.getElement("halloween").enabled = false;
        view.getElement("cyberMonday").enabled = false;
        view.getElement("christmas").enabled = false;
        view.getElement("korean-banner").enabled = false;

        paused = false;
        bodyAnimation = getView().animStates.get(getView().findItem("anim"));
        // Guards against a view that has no state for "anim".
        if (bodyAnimation != null) {
            bodyAnimation.setAnimation(0, "idle2", true);
        }

        view.getElement("leftLeg").enabled = true;
        view.getElement("rightLeg").enabled = true;

        for (String key : EventBus.getGame().staticData.buildingDecorations.keySet()) {
            view.getElement(key).enabled = false;
        }

        EventBus.getGame().uiManager.eventPanel.refresh();

        // Halloween needs only its progress to reach the required amount. Christmas also needs
        // isUnlocked.
        if (game.events.hasActiveEvent()) {
            if (game.events.getCurrentEvent() instanceof HalloweenEvent) {
                if (game.events.getCurrentEvent().getProgress() >= EventBus.getGame().events.getCurrentEvent().getRequiredProgress()) {
                    view.getElement("halloween").enabled = true;
                }
            } else if (game.events.getCurrentEvent() instanceof ChristmasEvent) {
                if (((ChristmasEvent) EventBus.getGame().events.getCurrentEvent()).isUnlocked()) {
                    if (game.events.getCurrentEvent().getProgress() >= EventBus.getGame().events.getCurrentEvent().getRequiredProgress()) {
                        view.getElement("christmas").enabled = true;
                    }
                }
            }
        }

        // The remote-config offer switches on the banner, loops the bots and replaces the message
        // with wrapped text. Setting botsAnimated disables the depth headline.
        if (RemoteConfigConst.getConstBooleanValue("shop_special_event_offer") && RemoteConfigConst.getConstStringValue("shop_special_event_offer_name").equals("black_friday")) {
            view.getElement("cyberMonday").enabled = true;
            playBotIdle();
            // Width is scaled through ViewportHelper so that the text wraps inside the banner.
            messageLabel.setWidth(ViewportHelper.scaleWidth(75));
            messageLabel.setWrap(true);
            messageLabel.setText("Black Friday sale");
            botsAnimated = true;
        }
    }

    /**
     * Strips the legs, banners, terraforming element and decorations for the paused pose. If no
     * view exists yet, one is taken from the pool so the element toggles have a target.
     */
    public void enterPausedMode() {
        paused = true;

        if (view == null) view = game.compositePools.getPool(blueprintVO.renderTarget[0]).obtain();

        view.getElement("leftLeg").enabled = false;
        view.getElement("rightLeg").enabled = false;
        view.getElement("halloween").enabled = false;
        view.getElement("cyberMonday").enabled = false;
        view.getElement("christmas").enabled = false;
        view.getElement("terraforming").enabled = false;

        for (String key : EventBus.getGame().staticData.buildingDecorations.keySet()) {
            view.getElement(key).enabled = false;
        }
    }

    public void startCardReader() {
        // The flag is recorded before the view check, so with no view acquireView starts the
        // animation later.
        cardReaderActive = true;
        if (view == null) return;
        view.findItem("cardReader").setTint(highlightColor3);
        getView().findItem("cardReader").getX();
        getView().findItem("cardReader").getY();
        // Cancels any running sequence so that restarts do not stack. The action durations below
        // add up to about 3.7 seconds (six shakes of 0.041 plus a 0.041 hold, 0.5 wait, 0.3 lift,
        // 0.1 drop, 2.5 wait) before DummyRunTask runs.
        Actions.removeActions(action);
        // shake the card reader, wait, lift it up and drop it back, then run the follow-up task
        Actions.addAction(action, Actions.sequence(ActionFactory.moveBy("cardReader", 2f, 0f, 0.041f),
                ActionFactory.moveBy("cardReader", -2f, 0f, 0.041f),
                ActionFactory.moveBy("cardReader", 2f, 0f, 0.041f),
                ActionFactory.moveBy("cardReader", -2f, 0f, 0.041f),
                ActionFactory.moveBy("cardReader", 2f, 0f, 0.041f),
                ActionFactory.moveBy("cardReader", -2f, 0f, 0.041f),
                ActionFactory.moveBy("cardReader", 0, 0, 0.041f),
                Actions.delay(0.5f),
                ActionFactory.moveTo("cardReader", 0, 40, 0.3f, com.badlogic.gdx.math.Interpolation.pow2),
                ActionFactory.moveTo("cardReader", 0, 0, 0.1f, com.badlogic.gdx.math.Interpolation.pow2),
                Actions.delay(2.5f),
                Actions.run(new DummyRunTask(this))));
    }

    @Override
    public String[] getEvents() {
        return new String[]{"GAME_STARTED"};
    }

    /**
     * Counts grave taps. Its parity chooses which of the two rhymes is shown.
     */
    private int rhymeToggle;

    @Override
    public void update(float delta) {
        super.update(delta);

        // The headline is shown only when bots are not animated, a view is active, the location is
        // Earth and no custom message is pinned.
        if (!botsAnimated && started && game.getLocationScreen().location == LocationScreen.LocationType.EARTH && !depthsOverridden) {
            // Shows the world depth plus two, so depth 3 produces a headline with 5.
            int depth = game.getWorldState().getDepth() + 2;

            if (lastDepth != depth || depthText == null) {
                lastDepth = depth;
                depthText = EventBus.translateFormat("$IN_GAME_NEW_DEPTHS", new Object[]{depth});
            }

            if (breakingNewsLabel != null) {
                messageLabel.setText(depthText);
            }
        }

        timer += delta;
        // Resetting to zero drops any overshoot: if a 0.3 step takes the timer from 4.8 to 5.1,
        // the extra 0.1 is lost.
        if (timer >= 5) {
            timer = 0;

            playBotClaim();

        }
    }

    /**
     * On the asteroid or while the speech bubble is busy, the tap goes straight to super.
     * Otherwise every hotspot is tested in turn without returning early, so overlapping hotspots
     * can all fire before super.pick's result is returned.
     */
    @Override
    public String pick(float x, float y) {

        if (game.getLocationScreen().getLocationType() == LocationScreen.LocationType.ASTEROID) {
            return super.pick(x, y);
        }

        if (game.getLocationScreen().hud.speechBubble.isBusy()) {
            return super.pick(x, y);
        }

        if (getView() != null && getView().getElement("pumpkin").enabled) {
            float posX =  getView().findItem("pumpkin").getX();
            float posY =   getView().findItem("pumpkin").getY();
            float width =  getView().findItem("pumpkin").getWidth();
            float height =  getView().findItem("pumpkin").getHeight();
            // The bounds are strict: a pumpkin at (10, 20) sized 40x30 accepts (30, 35) but not x
            // = 10 or x = 50.
            if (x > posX && x < posX + width && y > posY && y < posY + height) {
                game.uiManager.boostDialog.show();
            }
        }

        if (getView() != null && getView().getElement("rocket_prize").enabled) {
            float posX =  getView().findItem("rocket_prize").getX();
            float posY =   getView().findItem("rocket_prize").getY();
            float width =  getView().findItem("rocket_prize").getWidth();
            float height =  getView().findItem("rocket_prize").getHeight();
            if (x > posX && x < posX + width && y > posY && y < posY + height) {
                game.uiManager.infoDialog.show(EventBus.translate("$TXT_ASTEROID_PIONEER_AWARD"), EventBus.translate("$TXT_ASTEROID_PIONEER_AWARD"));
            }
        }

        // The card-reader post responds only when user data reports the card reader available and
        // its element is enabled.
        if (getView() != null && game.userData.isCardReaderAvailable() && view.getElement("cardReaderPost").enabled) {
            float posX =  getView().findItem("cardReaderPost").getX();
            float posY =   getView().findItem("cardReaderPost").getY();
            float width =  getView().findItem("cardReaderPost").getWidth();
            float height =  getView().findItem("cardReaderPost").getHeight();
            if (x > posX && x < posX + width && y > posY && y < posY + height) {
                game.getLocationScreen().hud.speechBubble.show(EventBus.translate("$CD_TEXT_READER_DESC"), 3);
            }
        }

        // The shop banner hotspot is a fixed 100x120 box that starts 60 units left of the banner,
        // and it is tested only when no dialog is open.
        if (!EventBus.getGame().uiManager.isDialogOpen()) {
            if (RemoteConfigConst.getConstBooleanValue("shop_special_event_offer") && RemoteConfigConst.getConstStringValue("shop_special_event_offer_name").equals("black_friday")) {
                float posX =  getView().findItem("banner").getX() - 60;
                float posY =   getView().findItem("banner").getY();
                float width =  100;
                float height =  120;

                if (x > posX && x < posX + width && y > posY && y < posY + height) {
                    game.uiManager.shopDialog.show(true);
                }

            }
        }

        if (game.events.hasActiveEvent()) {
            if (game.events.getCurrentEvent() instanceof HalloweenEvent) {
                if (game.events.getCurrentEvent().getProgress() >= EventBus.getGame().events.getCurrentEvent().getRequiredProgress()) {
                    float posX =  getView().findItem("halloweenPumpkins").getX();
                    float posY =   getView().findItem("halloweenPumpkins").getY();
                    float width =  getView().findItem("halloweenPumpkins").getWidth();
                    float height =  getView().findItem("halloweenPumpkins").getHeight();
                    if (x > posX && x < posX + width && y > posY && y < posY + height) {
                        game.getLocationScreen().hud.speechBubble.show(EventBus.translate("$T_DIALOG_HALLOWEEN_SPOOKY_TXT_1"), 2);
                    }

                    posX =  getView().findItem("grave").getX();
                    posY =   getView().findItem("grave").getY();
                    width =  getView().findItem("grave").getWidth();
                    height =  getView().findItem("grave").getHeight();
                    if (x > posX && x < posX + width && y > posY && y < posY + height) {
                        // Even counts queue the first four-line rhyme and odd counts the second,
                        // so the rhymes alternate on each grave tap.
                        if (rhymeToggle % 2 == 0) {
                            game.getLocationScreen().hud.speechBubble.show(EventBus.translate("$T_DIALOG_HALLOWEEN_RHIME_1_TXT_1"), 2);
                            game.getLocationScreen().hud.speechBubble.show(EventBus.translate("$T_DIALOG_HALLOWEEN_RHIME_1_TXT_2"), 2);
                            game.getLocationScreen().hud.speechBubble.show(EventBus.translate("$T_DIALOG_HALLOWEEN_RHIME_1_TXT_3"), 2);
                            game.getLocationScreen().hud.speechBubble.show(EventBus.translate("$T_DIALOG_HALLOWEEN_RHIME_1_TXT_4"), 2);
                        } else {
                            game.getLocationScreen().hud.speechBubble.show(EventBus.translate("$T_DIALOG_HALLOWEEN_RHIME_2_TXT_1"), 2);
                            game.getLocationScreen().hud.speechBubble.show(EventBus.translate("$T_DIALOG_HALLOWEEN_RHIME_2_TXT_2"), 2);
                            game.getLocationScreen().hud.speechBubble.show(EventBus.translate("$T_DIALOG_HALLOWEEN_RHIME_2_TXT_3"), 2);
                            game.getLocationScreen().hud.speechBubble.show(EventBus.translate("$T_DIALOG_HALLOWEEN_RHIME_2_TXT_4"), 2);
                        }
                        rhymeToggle++;
                    }
                }
            } else if (game.events.getCurrentEvent() instanceof ChristmasEvent) {
                if (((ChristmasEvent) EventBus.getGame().events.getCurrentEvent()).isUnlocked()) {
                    // A 65x65 box offset by (-35, +45) from the card reader opens its dialog and
                    // then stops the shake animation.
                    float posX =  getView().findItem("cardReader").getX() - 35;
                    float posY =   getView().findItem("cardReader").getY() + 45;
                    float width =  65;
                    float height =  65;

                    if (x > posX && x < posX + width && y > posY && y < posY + height) {
                        game.uiManager.cardReaderDialog.show();
                        findBuildingIndex();
                    }

                    // The tree hotspot is a fixed 100x150 box starting 55 units left of the tree.
                    posX =  getView().findItem("tree").getX() - 55;
                    posY =   getView().findItem("tree").getY();
                    width =  100;
                    height =  150;

                    if (x > posX && x < posX + width && y > posY && y < posY + height) {
                        game.uiManager.infoDialog.show(EventBus.translate("$CD_MESSAGE_WINTER_TREE"), EventBus.translate("$CD_QUEST_GROUP_WINTER_MAIN"));
                    }
                }
            }
        }

        return super.pick(x, y);
    }

    /**
     * Places the named item at the offset and enables it. For the pumpkin, the particle moves to
     * the building position plus (30, 25) plus the offset, matching acquireView, and is shown.
     */
    public void moveItem(String name, com.badlogic.gdx.math.Vector2 offset) {
        view.findItem(name).setX(offset.x);
        view.findItem(name).setY(offset.y);
        view.getElement(name).enabled = true;

        if (name.equals("pumpkin") && boostTransform != null && boostItem != null) {
            boostTransform.x = getPosX() + 30 + offset.x;
            boostTransform.y = getPosY() + 25 + offset.y;
            boostItem.visible = true;
        }
    }

    @Override
    public float getTotalTime() {
        return 304;
    }

    @Override
    public com.badlogic.gdx.utils.Array<String> getSlotKeys() {
        return null;
    }
}
