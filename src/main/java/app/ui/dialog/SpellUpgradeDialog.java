/*
 * Slide-up dialog for raising the player's level from the spell panel. show fills in the level,
 * damage and price texts, then slides the dialog up above the control panel; hide slides it away
 * before running the base hide. A busy flag pairs the two, so repeated show or hide calls are
 * ignored until the other one has run. As an EventBus listener in game mode, it re-lays the price
 * button whenever cash or level changes while the dialog is visible. The upgrade text turns red
 * when the price is unaffordable, and at the level cap a lock panel covers the button and its
 * touches are disabled.
 */
package app.ui.dialog;

import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import game.dialog.manager.DialogManager;
import app.prediction.BlockCache;
import app.ui.scripts.SpellUpgradePanel;
import app.util.ColorPresets;
import app.util.NumberParser;
import app.util.ViewportHelper;
import app.number.BigNumber;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.demolisher.data.vo.LevelsVO;
import com.gartevik.demolisher.data.vo.PriceVO;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

public class SpellUpgradeDialog extends BaseDialog implements EventListener {

    private CompositeActor dialogActor;

    private CompositeActor upgradeButton;

    private CompositeActor lockActor;
    private Label lockLabel;

    private Label levelLabel;
    private Label currentDmgLabel;
    private Label nextDmgLabel;
    PriceVO priceVO;

    /**
     * True from show until hide starts: show returns early while it is set, and hide returns early
     * while it is clear.
     */
    private boolean busy;

    /**
     * Set only on the first show; later calls keep the first callback.
     */
    SpellUpgradePanel.UpgradeResultCallback upgradeCallback;
    /** The same callback as upgradeCallback, under the name the pickaxe buy listener upgrades through; set with it. */
    SpellUpgradePanel.UpgradeResultCallback upgradeDataRef;

    public SpellUpgradeDialog(DialogManager screen, CompositeActor actor) {
        super(screen, actor);
        // Registered once per dialog, for the events named in getEvents.
        EventBus.addListener(this);
        animated = false;
    }

    private void updateLockState() {

        // At or above levelCap, the lock panel shows its warning with player level + 1 and the
        // button stops taking touches.
        if (getGame().player.getLevel() >= getGame().gameData.spellConfig.levelCap) {
            lockActor.setVisible(true);
            lockLabel.setWrap(true);
            lockLabel.setText(EventBus.translateFormat("$CD_LEVEL_CAP_WARNING", getGame().player.getLevel() + 1));
            upgradeButton.setTouchable(Touchable.disabled);
        } else {
            lockActor.setVisible(false);
            upgradeButton.setTouchable(Touchable.enabled);
        }
    }

    final void updateLevelTexts() {

        // The displayed level is the player level + 1; the damages are a tap's now and at the next
        // level (tapDamage).
        int level = getGame().player.getLevel() + 1;

        // With player level 3, level is 4, so the label reads 5 while the damages shown are
        // tapDamage(3) and tapDamage(4).
        levelLabel.setText(EventBus.translateFormat("$O2D_LBL_UPGRADTOLEVEL11", Integer.toString((level + 1))));
        currentDmgLabel.setText(tapDamage(level - 1));
        nextDmgLabel.setText(tapDamage(level));

        updatePriceDisplay();
    }

    /**
     * The damage a tap does at the player level, as the mining laser deals it
     * (AreaDamageSpell.applyDamage): the cost block of the level times the laser's dps. E.g. at
     * player level 4: 8 * 5 = 40.
     */
    static String tapDamage(int playerLevel) {
        BigNumber damage = BlockCache.getCostBlock(playerLevel).copy();
        damage.multiply(Float.parseFloat(EventBus.getGame().gameData.spells.get("mining-laser").getConfig().get("dps")));
        String text = damage.toString();
        damage.free();
        return text;
    }

    private void updatePriceDisplay() {


        updateLockState();

        int level = getGame().player.getLevel() + 1;
        // The price is the mine value at player level + 1, the same level that updateLevelTexts
        // uses.
        priceVO = PriceVO.makeSimple(BlockCache.getMineValue(level));

        CompositeActor priceActor = (CompositeActor) upgradeButton.getItem("priceItem");

        Label price = (Label) priceActor.getItem("price");

        // coins is a numeric string; parseLong throws on any other text.
        price.setText(NumberParser.formatDecimal(Long.parseLong(priceVO.coins), 10000));
        Image bg = (Image) upgradeButton.getItem("bg");

        GlyphLayout priceBounds = new GlyphLayout();
        priceBounds.setText(price.getStyle().font, price.getText());
        // 4 set coin area wdt
        priceActor.setWidth(price.getX() + priceBounds.width);
        // 1 get upgrade lbl ref
        Label upgradeLabel = (Label) upgradeButton.getItem("upgradeTxt");
        // 2 get upgrade lbl wdt
        GlyphLayout tb = new GlyphLayout();
        tb.setText(upgradeLabel.getStyle().font, upgradeLabel.getText());
        // 3 set button bg wdt
        float bTxtWdt = priceActor.getWidth() > tb.width ? priceActor.getWidth() : tb.width;
        float bgWdt = bTxtWdt + ViewportHelper.scaleWidth(30);

        bg.setWidth(bgWdt);
        upgradeButton.setWidth(bgWdt);

        // Centres the button in the dialog, then the price area in the button, then the upgrade
        // text in the background. The order matters because each step uses the width just set.
        upgradeButton.setX((dialogActor.getWidth() - upgradeButton.getWidth()) * 0.5f);
        priceActor.setX((upgradeButton.getWidth() - priceActor.getWidth()) * 0.5f);
        upgradeLabel.setX((bg.getWidth() - tb.width) * 0.5f);

        // White when affordable and red otherwise; the button stays touchable either way unless
        // the level cap locks it.
        if (getGame().player.canAfford(priceVO)) {
            upgradeLabel.setColor(Color.WHITE);
        } else {
            upgradeLabel.setColor(ColorPresets.red);
        }

    }

    @Override
    public void hide() {
        if (!busy) {
            return;
        }

        busy = false;

        // Stops any running show animation so it does not fight the exit animation.
        actor.clearActions();
        // The closed event fires when the exit animation starts, not when it ends.
        EventBus.fire("SPELL_UPGRADE_DIALOG_CLOSED");
        // After 0.1 s the dialog moves off the bottom over 0.2 s. After 0.05 s it shrinks to 10
        // percent, and it fades out over 0.18 s. The base hide runs only once all three have
        // ended, about 0.3 s later.
        actor.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(
                                Actions.delay(0.1f),
                                Actions.moveTo(
                                        actor.getX(), -actor.getHeight(), 0.2f, Interpolation.pow2
                                )
                        ),
                        Actions.sequence(
                                Actions.delay(0.05f),
                                Actions.scaleTo(0.1f, 0.1f, 0.2f)
                        ),
                        Actions.alpha(0.0f, 0.18f)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        SpellUpgradeDialog.super.hide();
                    }
                })
        ));
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);

        this.dialogActor = actor;
        // 4 is Align.bottom in libGDX, so scaling pivots on the dialog's bottom centre.
        actor.setOrigin(4);

        levelLabel = dialogActor.getItem("lvl", Label.class);
        currentDmgLabel = dialogActor.getItem("currentDmg", Label.class);
        nextDmgLabel = dialogActor.getItem("nextDmg", Label.class);

        upgradeButton = dialogActor.getItem("upgradeBtn", CompositeActor.class);
        upgradeButton.addListener(new PickaxeBuyClickListener(this));

        lockActor = dialogActor.getItem("lock", CompositeActor.class);
        lockLabel = lockActor.getItem("text", Label.class);

    }

    public CompositeActor getUpgradeButton() {
        return upgradeButton;
    }

    public void show(SpellUpgradePanel.UpgradeResultCallback upgradeCallback) {

        if (busy) {
            return;
        }

        // Runs before busy is set, so the early return above also skips this refresh.
        updateLockState();
        getGame().hudController.refresh();

        busy = true;


        if (this.upgradeCallback == null) {
            this.upgradeCallback = upgradeCallback;
            this.upgradeDataRef = upgradeCallback;
        }

        updateLevelTexts();

        actor.clearActions();
        super.show2();

        // The dialog is shown with no dimmer behind it.
        screen.hideDimmer();

        // Starts just below the screen's bottom. In 0.1 s it moves to 20 units above the control
        // panel's top, scaling to full size over 0.2 s and fading in after 0.05 s.
        actor.setY(-actor.getHeight());

        actor.addAction(
                Actions.sequence(Actions.parallel(
                        Actions.moveTo(
                                actor.getX(), getGame().controlPanel.getView().getY() + getGame().controlPanel.getView().getHeight() + 20, 0.1f, Interpolation.pow2
                        ),
                        Actions.scaleTo(1f, 1f, 0.2f),
                        Actions.sequence(
                                Actions.delay(0.05f),
                                Actions.alpha(1f, 0.2f)
                        )
                ))
        );

    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[]{GameMode.GAME};
    }

    @Override
    public String[] getEvents() {
        return new String[]{"CASH_AMOUNT_CHANGED", "LEVEL_CHANGED"};
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // Both events refresh the same price display, and only while the dialog is visible; a
        // hidden dialog is brought up to date by its next show.
        if (eventName.equals("CASH_AMOUNT_CHANGED")) {
            if (visible) {
                updatePriceDisplay();
            }
        } else if (eventName.equals("LEVEL_CHANGED")) {
            if (visible) {
                updatePriceDisplay();
            }
        }
    }

    /** Same as show(upgradeCallback), under the name the spell panel uses. */
    public void open(SpellUpgradePanel.UpgradeResultCallback upgradeCallback) {
        show(upgradeCallback);
    }

    /** Same as getUpgradeButton: the tutorial points at it. */
    public CompositeActor getLabel() {
        return getUpgradeButton();
    }

    /** Same as hide: the tutorial closes the dialog once the level has changed. */
    public void onTick() {
        hide();
    }
}
