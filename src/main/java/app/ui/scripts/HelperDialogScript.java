/*
 * Shows tutorial helper messages as a dialog with a bot figure, a text label, an optional helper
 * button and a next button, plus an arrow actor that points at the message's target. handleTarget
 * is the entry: positionDialog stores the message as currentTarget and lays out the dialog,
 * showDialog adds it to the stage once, the arrow is attached, and list-mode or delayed messages
 * queue timed actions on the root actor. act re-aims the arrow each frame, clearDialog takes the
 * dialog down, and a "MODE_TARGETED" event from the EventBus can dismiss a rooftop message.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.camera.ShaftController.Mode;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.effect.SpineActor;
import app.ui.tutorial.TutorialHelper;
import app.ui.tutorial.TutorialHelper.TutorialMessage;
import game.triggers.action.TriggerAction;
import app.util.ViewportHelper;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class HelperDialogScript implements IActorScript, EventListener {
    GameScreen game;
    TutorialHelper dialogManager;
    CompositeActor rootActor;
    private CompositeActor helperBtn;
    CompositeActor nextBtn;
    protected SpineActor botActor;
    protected SpineActor oldBotActor;
    public TutorialMessage currentTarget;
    private Actor arrowActor;
    private Label labelText;
    /**
     * Label Y from the layout; positionDialog restores it because setupNextButton lifts the label
     * by the next button's height, which would otherwise add up across messages.
     */
    private float labelY;
    /**
     * Added to every arrow rotation in positionArrow, so an arrow aimed at 0° is drawn at -90°.
     */
    private float dialogAngle = -90f;
    private boolean dialogShown = false;
    /**
     * Scratch vectors that positionArrow reuses each frame instead of allocating new ones.
     */
    private Vector2 tmpTargetPos = new Vector2();
    private Vector2 arrowOffset = new Vector2();
    private Vector2 arrowDirection = new Vector2();
    private Vector2 stagePos = new Vector2();
    Image backgroundImage;

    public HelperDialogScript(GameScreen gameScreen, TutorialHelper dialogManager,
                              Actor arrowActor) {
        // Registers with the EventBus before init has run; onEvent ignores events until a message
        // has been set.
        EventBus.addListener(this);
        this.game = gameScreen;
        this.arrowActor = arrowActor;
        this.dialogManager = dialogManager;
    }


    final void hideNextButton() {
        this.nextBtn.setVisible(false);
    }


    private void showDialog() {
        dialogShown = true;

        EventBus.getGame().analytics.logEvent("helper_dialog_appear");
        // A highlighted message goes on top of the whole stage; attachArrow makes the same choice
        // for the arrow, so both share a layer.
        if (this.currentTarget.highlight) {
            game.stage.addActor(rootActor);
        } else {
            // over the HUD root and the building dialogs' layer in front of it (a building's panel does not hide
            // the line), beneath the dialogs
            game.stage.getRoot().addActorAfter(game.stage.buildingDialogLayer, rootActor);
        }
    }

    private void refreshTarget() {
        Actor targetActor = currentTarget.target;
        attachArrow(targetActor);
    }

    @Override
    public void act(float delta) {
        // currentTarget is set by positionDialog before showDialog puts the root on the stage;
        // re-aiming every frame lets the arrow follow a moving target.
        Actor targetActor = this.currentTarget.target;
        if (targetActor != null) {
            positionArrow(targetActor);
        }
    }

    @Override
    public void dispose() {
    }

    public void dismiss() {
        this.clearDialog(true);
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public void showHelperText() {
        this.helperBtn.setVisible(true);
        this.helperBtn.getItem("text", Label.class).setText(this.currentTarget.group);
    }

    @Override
    public void init(CompositeActor item) {
        this.rootActor = item;
        this.botActor = (SpineActor) this.rootActor.getItem("bot");
        this.oldBotActor = (SpineActor) this.rootActor.getItem("oldBot");
        this.helperBtn = (CompositeActor) this.rootActor.getItem("btn");
        this.nextBtn = (CompositeActor) this.rootActor.getItem("nextBtn");
        this.backgroundImage = this.rootActor.getItem("bg", Image.class);
        this.labelText = (Label) rootActor.getItem("lbl");
        this.labelY = labelText.getY();
    }

    final void setupNextButton(TutorialMessage data) {
        this.nextBtn.setVisible(true);
        // Old listeners are removed first so a tap closes the dialog once, not once per earlier
        // message.
        this.nextBtn.clearListeners();
        // The label rises by the button's height and the background stretches to 1.4 in Y over
        // 0.25 s to make room; positionDialog resets both for the next message.
        labelText.addAction(Actions.moveBy(0, (this.nextBtn.getHeight()), .25f, Interpolation.pow2));
        this.backgroundImage.addAction(Actions.sequence(Actions.scaleTo(1, 1.4f, .25f, Interpolation.pow2), Actions.run(new BounceRunnable(this))));

        this.nextBtn.addListener(new CloseDialogListener(this, data));
    }

    public void handleTarget(TutorialMessage data) {
        // Order matters: positionDialog stores data as currentTarget, which refreshTarget and the
        // delay checks below read.
        positionDialog(data);
        if (!this.dialogShown) {
            showDialog();
        }
        if (data.target != null) {
            refreshTarget();
        }
        if (data.listMode) {
            // positionDialog measured the joined text and then emptied the label; each target is
            // shown in turn, e.g. three targets with delay 2 update at 0, 2 and 4 s and the dialog
            // hides at 6 s. With no delay the label stays empty.
            if (currentTarget.delay > 0) {

                SequenceAction squenceAction = new SequenceAction();
                for (int i = 0; i < data.targets.length; i++) {
                    squenceAction.addAction(Actions.run(new LabelTextUpdater(this, data, i)));
                    squenceAction.addAction(Actions.delay(data.delay));
                }

                squenceAction.addAction(Actions.run(new HideDialogRunnable(this, data)));
                rootActor.addAction(squenceAction);
            }
        } else {
            // Only single messages go to the helper log; one with a delay of zero or less gets no
            // auto-hide.
            game.progress.addHelperLog(data.text, data.labelKey);
            if (currentTarget.delay > 0) {
                rootActor.addAction(Actions.sequence(Actions.delay(currentTarget.delay), Actions.run(new HideDialogOrCancelRunnable(this, data))));

            }
        }

    }

    public void hideHelperBtn() {
        this.helperBtn.setVisible(false);
    }

    public void positionDialog(TutorialMessage data) {

        float buffer = ViewportHelper.scaleHeight(10);
        this.currentTarget = data;
        float rootHeight;
        // Centered horizontally; vertically at screen center plus the message's offset plus a
        // scaled 250.
        this.rootActor.setX(game.stage.getScreenWidth() / 2 - this.rootActor.getWidth() / 2);

        this.rootActor.setY((game.stage.getScreenHeight() / 2 - this.rootActor.getHeight() / 2 +
                this.currentTarget.offset) + ViewportHelper.scaleHeight(250));

        this.labelText.setAlignment(Align.left);

        if (data.listMode) {

            String targetText = "";

            // Targets are joined with no separator only to measure the full height; the label is
            // emptied again further down.
            for (int i = 0; i < data.targets.length; i++) {
                targetText += data.targets[i];

            }

            this.labelText.setText(targetText);
        } else {
            this.labelText.setText(this.currentTarget.text);
        }

        this.labelText.setY(this.labelY);
        this.labelText.setWrap(true);
        // Wrap and validate come before the height reads so the preferred height matches the new,
        // wrapped text.
        this.labelText.validate();

        // rootHeight is buffer plus the larger of labelText.getPrefHeight() and the label height, so 10 +
        // max(120, 80) = 130.
        rootHeight = buffer;
        if (labelText.getPrefHeight() < labelText.getHeight()) {
            rootHeight += this.labelText.getHeight();

            if (data.listMode) {
                labelText.setAlignment(Align.topLeft);
            } else {
                labelText.setAlignment(Align.center);
            }
        } else {
            rootHeight += labelText.getPrefHeight();
            if (data.listMode) {
                labelText.setAlignment(Align.topLeft);
            } else {
                labelText.setAlignment(3);
            }
        }
        if (data.listMode) {
            labelText.setText("");
        }
        botActor.setX(ViewportHelper.scaleWidth(30f));
        oldBotActor.setX(ViewportHelper.scaleWidth(30f));
        // The old bot face shows when the tutorial helper asks for it or the style is "oldBot"; an
        // anchored message shows neither bot nor background; otherwise the style names the bot's
        // animation.
        if (this.dialogManager.shouldShow(data) || this.currentTarget.style.equals("oldBot")) {
            botActor.setVisible(false);
            oldBotActor.setVisible(true);
            this.backgroundImage.setVisible(true);
        } else {
            if (this.currentTarget.anchored) {
                botActor.setVisible(false);
                this.backgroundImage.setVisible(false);
                oldBotActor.setVisible(false);
            } else {
                botActor.playAnimation(this.currentTarget.style);
                botActor.setVisible(true);
                this.backgroundImage.setVisible(true);
                oldBotActor.setVisible(false);
            }
        }

        // A persistent message puts the helper button under the text and grows rootHeight by it:
        // with rootHeight 130, buffer 10 and a 50-high button it becomes 190.
        if (this.currentTarget.persistent) {
            attachArrow(this.currentTarget.hint);
            showHelperText();
            helperBtn.setY((labelText.getY() + labelText.getHeight()) - rootHeight - helperBtn.getHeight());
            rootHeight += buffer + helperBtn.getHeight();
        } else {
            hideHelperBtn();
        }

        this.backgroundImage.setScale(1.0f);
        this.backgroundImage.setY(0f);
        nextBtn.getColor().a = 0f;
        hideNextButton();

        // The background runs from rootHeight below the label's top to buffer above it: rootHeight
        // 130, buffer 10 and label top 200 give height 140 at Y 70, reaching 210.
        this.backgroundImage.setHeight(rootHeight + buffer);
        this.backgroundImage.setY((labelText.getY() + labelText.getHeight()) - (rootHeight + buffer) + buffer);

    }


    private void positionArrow(Actor targetActor) {
        Vector2 targetPos = tmpTargetPos;
        targetPos.set(targetActor.getWidth() / 2, targetActor.getHeight() / 2);
        // The target's center in stage coordinates; if it lies off screen the arrow hides until it
        // comes back.
        targetPos = targetActor.localToStageCoordinates(targetPos);
        stagePos = targetActor.getParent().localToStageCoordinates(new Vector2(0, 0));

        if ((targetPos.x < 0 || targetPos.x > game.stage.getScreenWidth()) || (targetPos.y < 0 || targetPos.y > game.stage.getScreenHeight())) {
            arrowActor.setVisible(false);
            return;
        }
        arrowActor.setVisible(true);

        float factorX = game.stage.getScreenWidth() / 3;
        float factorY = game.stage.getScreenHeight() / 3;
        float offset = ViewportHelper.scaleWidth(130);

        arrowOffset.set(targetPos);
        // Flooring over a third of the screen gives a cell 0 to 2 per axis; minus 1 this points
        // from the screen center toward the target, e.g. on 900×1500, (800, 200) is cell (2, 0),
        // direction (1, -1), angle 315°. The middle cell gives a zero vector, angle 0.
        arrowOffset.scl(1f / factorX, 1f / factorY);
        arrowOffset.x = MathUtils.floor(arrowOffset.x);
        arrowOffset.y = MathUtils.floor(arrowOffset.y);
        arrowDirection.set(arrowOffset.x - 1, arrowOffset.y - 1);
        float angle;

        // the second item of the HUD container always gets a fixed arrow angle
        if (targetActor.equals(game.getPlayScreen().hud.itemContainer.getChild(1))) {
            angle = 270;
        } else {
            angle = arrowDirection.angle();
        }
        // The arrow sits a scaled 130 back from the target along that angle: with 130 at 315° it
        // lands near (708, 292) with rotation 315 - 90 = 225°; the fixed 270 puts it straight
        // above the target.
        arrowOffset.set(targetPos.x - MathUtils.cosDeg(angle) * offset, targetPos.y - offset * MathUtils.sinDeg(angle));
        arrowDirection.set(targetPos.x - arrowOffset.x, targetPos.y - arrowOffset.y);
        float arrowAngle = arrowDirection.angle();
        arrowActor.setPosition(arrowOffset.x, arrowOffset.y);
        arrowActor.setRotation(arrowAngle + dialogAngle);
    }

    @Override
    public String[] getEvents() {
        return new String[]
                {
                        "MODE_TARGETED"
                };
    }

    @Override
    public GameMode[] getModes() {
        return new GameMode[0];
    }

    public void attachArrow(Actor targetActor) {
        positionArrow(targetActor);
        if (this.currentTarget.highlight) {
            game.stage.addActor(arrowActor);
        } else {
            game.getPlayScreen().hud.root.addActor(arrowActor);
        }
    }

    public void attachArrowTo(Actor targetActor, Group parent) {
        positionArrow(targetActor);
        parent.addActor(arrowActor);
    }

    /**
     * This drops pending actions, including any auto-hide sequence. The HUD root then takes taps
     * as the stage gave it (only its items; taps between them reach the world) until
     * setHelperListener makes the whole root take them for the next helper button.
     */
    public void clearDialog(boolean shouldHideArrow) {

        rootActor.clearActions();
        rootActor.clearListeners();
        rootActor.remove();
        if (shouldHideArrow) {
            arrowActor.remove();
        }

        game.getPlayScreen().hud.root.setTouchable(Touchable.childrenOnly);
        dialogShown = false;
    }

    public void setHelperListener(final TriggerAction action) {
        game.getPlayScreen().hud.root.setTouchable(Touchable.enabled);
        // Listeners are replaced, so only the latest action's ClaimRewardListener answers the
        // button.
        this.helperBtn.clearListeners();
        this.helperBtn.addListener(new ClaimRewardListener(this, action));
    }

    @Override
    public void onEvent(String eventID, Object payload) {
        if (this.currentTarget == null) {
            return;
        }
        if (eventID.equals("MODE_TARGETED")) {
            String description = this.currentTarget.description;
            // Only a message described "rooftopLeft" reacts: any camera mode other than ROOFTOP in
            // the payload dismisses it through the tutorial helper.
            if (description != null && description.equals("rooftopLeft")) {
                Mode mode = (Mode) payload;
                if (mode != Mode.ROOFTOP) {
                    this.dialogManager.dismiss();
                }
            }
        }
    }


    /** Same as attachArrowTo, under the name the tutorial helper uses. */
    public void highlightTarget(Actor targetActor, Group parent) {
        attachArrowTo(targetActor, parent);
    }

    /**
     * A persistent message's hint is the action of its helper button: same as setHelperListener,
     * under the name positionDialog uses.
     */
    public void attachArrow(TriggerAction action) {
        setHelperListener(action);
    }
}
