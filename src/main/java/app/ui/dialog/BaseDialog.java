package app.ui.dialog;

import app.core.EventBus;
import app.game.GameScreen;
import app.ui.scripts.LearnButtonScript;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import game.dialog.manager.DialogManager;

/**
 * Base dialog script. Every show2 must be paired with one hide, since each moves dialogDepth by
 * one.
 */
public class BaseDialog implements IActorScript {

    public boolean visible;
    protected DialogManager screen;
    /** The same dialog manager as screen, under the name some dialogs use; set with it. */
    protected DialogManager dialogManager;
    protected boolean animated = true;
    /** The dimmer's alpha over the HUD and the world while this dialog is on top; a subclass may set another. */
    public float alpha = 0.5f;
    public CompositeActor actor;
    public boolean closable = true;
    protected CompositeActor closeBtn;
    protected com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
    /** The game (getGame()), under the name some dialogs and their listeners use; set with screen. */
    protected GameScreen game;

    public BaseDialog(DialogManager screen, CompositeActor actor) {
        this.actor = actor;
        this.screen = screen;
        this.dialogManager = screen;
        this.game = screen.screen.game;
    }

    protected void initCloseButton(CompositeActor actor) {
        this.closeBtn = (CompositeActor) actor.getItem("closeBtn");
        if (this.closeBtn != null) {
            this.closeBtn.addScript(new LearnButtonScript());
            this.closeBtn.addListener(new CloseClickListener2(this));
        }
    }

    public void playSound(String sound) {
        // The sound system is created on first use.
        if (EventBus.getGame().sounds == null) {
            EventBus.getGame().initSoundManager();
        }
        EventBus.getGame().sounds.play("button_click");
        EventBus.getGame().browser.openUrl(sound);
    }

    public GameScreen getGame() {
        return this.screen.screen.game;
    }

    public CompositeActor getActor() {
        return this.actor;
    }

    public void hide() {
        // The counter counts each open dialog once: a dialog hidden again (the shared picker's OK
        // and X carry the hide of every dialog that uses it) leaves it as it is.
        boolean wasShown = this.visible;
        this.screen.removeDialog(this);
        this.visible = false;
        if (wasShown) --this.screen.dialogDepth;
        // The dimmer is removed when no dialog remains, otherwise lowered for the dialog
        // underneath.
        if (!this.screen.hasDialogs()) {
            this.screen.hideDimmer();
        } else {
            this.screen.lowerDimmer();
        }

        this.screen.dialogContainer.removeActor(this.actor);
        // Undoes the effects show2 applies when animated: zoom back to 1, dim 1, blur 0, tint 1.
        if (this.animated) {
            this.getGame().cameraEffects.brightnessScale = 1.0F;
            this.getGame().screenFx.setDimAmount(1.0F);
            this.getGame().screenFx.setBlurAmount(0.0F);
            this.getGame().cameraEffects.saturationBoost = 1.0F;
        }

    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;
        this.initCloseButton(actor);
        this.titleLabel = actor.getItem("titleLbl", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
        // Falls back to an item named "title". Lookup exceptions are ignored, so titleLabel may
        // stay null.
        try {
            if (this.titleLabel == null) {
                this.titleLabel = actor.getItem("title", com.badlogic.gdx.scenes.scene2d.ui.Label.class);
            }
        } catch (Exception ignored) {

        }

    }

    @Override
    public void dispose() {

    }

    /** Shows the dialog's content anew; the dialogs whose content changes while open (the observatory) override it. */
    public void refresh() {
    }

    public void addToScreen() {
        actor.addScript(this);
        centerOnScreen();
    }

    /** Same as show2, under the name most callers use. */
    public void show() {
        show2();
    }

    public void show2() {
        EventBus.dispatch("ANY_DIALOG_OPENED", this);
        // Opening any dialog first closes the offer, secondary, change-name and guild dialogs if
        // they are visible.
        if (EventBus.getGame().dialogs.offerView.visible) {
            EventBus.getGame().dialogs.offerView.hide();
        }

        if (EventBus.getGame().dialogs.secondaryDialog.visible) {
            EventBus.getGame().dialogs.secondaryDialog.hide();
        }

        if (EventBus.getGame().dialogs.changeNameDialog.visible) {
            EventBus.getGame().dialogs.changeNameDialog.hide();
        }

        if (EventBus.getGame().dialogs.guildDialog.visible) {
            EventBus.getGame().dialogs.guildDialog.hide();
        }

        this.visible = true;
        ++this.screen.dialogDepth;
        this.screen.dialogContainer.addActor(this.actor);
        // The depth is clamped at 0, then used as the z-index so later dialogs sit above earlier
        // ones.
        if (this.screen.dialogDepth < 0) {
            this.screen.dialogDepth = 0;
        }

        this.actor.setZIndex(this.screen.dialogDepth);
        this.screen.showDimmer();
        this.screen.pushDialog(this);
        // The dimmer takes this dialog's alpha, which is 0.5 unless a subclass sets it.
        this.screen.getDimmer().getColor().a = this.alpha;
        if (this.animated) {
            this.getGame().screenFx.setDimAmount(0.5F);
            this.getGame().screenFx.setBlurAmount(-0.44F);
            this.getGame().cameraEffects.brightnessScale = 0.5F;
            this.getGame().cameraEffects.saturationBoost = 0.6F;
        }

    }

    public void centerOnScreen() {
        // Centres the actor in the view. An 800-wide view and a 300-wide actor give x 250.
        this.actor.setPosition(this.screen.screen.getViewWidth() / 2.0F - this.actor.getWidth() / 2.0F, this.screen.screen.getViewHeight() / 2.0F - this.actor.getHeight() / 2.0F);
    }

    protected void setActorY(float y) {
        this.actor.setY(y);
    }

    /** Same as show2, under the name the popups and the special event manager use. */
    public void open() {
        show2();
    }
}
