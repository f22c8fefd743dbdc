package app.ui.tutorial;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;

import app.core.EventBus;
import app.effect.SpineActor;
import app.game.ButtonNames;
import app.game.GameScreen;
import game.triggers.action.TriggerAction;
import app.ui.scripts.HelperDialogScript;
import app.util.ViewportHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Queues tutorial messages and hands them one at a time to HelperDialogScript. running is true
 * while a message is on screen.
 */
public class TutorialHelper {
    /**
     * Set by a tap while the dialog is shown and consumed in update(). Reset whenever a new
     * message is shown.
     */
    private boolean pendingAdvance;
    public boolean isScriptActive() {
        return script.isDialogShown();
    }

    /**
     * rightAlign wins over leftAlign. With neither set, only old players who have not unlocked
     * terraforming see it.
     */
    public boolean shouldShow(TutorialMessage message) {
        if (message.rightAlign)
            return false;
        if (message.leftAlign)
            return true;
        return game.userProfile.isOldPlayer() && !game.userProfile.isUnlocked(ButtonNames.terraformingButton);
    }

    public static class TutorialMessage {
        public boolean leftAlign;
        public boolean rightAlign;
        public boolean dismissible;
        public boolean persistent = false;
        public TriggerAction hint = null;
        public String text = "";
        public String style = "normal";
        public float delay = 0;
        public float offset = 0;
        public boolean listMode = false;
        public boolean enabled = true;
        public String tag = "";
        public boolean anchored = false;

        public String labelKey;
        public Actor target;
        public boolean highlight;
        public String[] targets;
        public String group;
        public String description;

        public TutorialMessage(String text, String key, float delay, Actor target, boolean isHighlight, float offset, String style) {
            this.text = text;
            this.labelKey = key;
            this.delay = delay;
            this.target = target;
            this.highlight = isHighlight;
            this.offset = offset;
            this.style = style;
        }


        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public TutorialMessage(String text, String key, float delay, Actor target, boolean isHighlight, float offset, String style, boolean persistent, String group, TriggerAction hint, String description) {
            this.text = text;
            this.labelKey = key;
            this.delay = delay;
            this.target = target;
            this.highlight = isHighlight;
            this.offset = offset;
            this.style = style;
            this.persistent = persistent;
            this.group = group;
            this.hint = hint;
            this.description = description;
        }

        public TutorialMessage(String text, String key, float delay, String style) {
            this.text = text;
            this.labelKey = key;
            this.delay = delay;
            this.style = style;
        }

        /**
         * List-mode message: targets replace a single target, and text stays "".
         */
        public TutorialMessage(float delay, boolean isHighlight, float offset, String style, String key, String... targets) {
            this.highlight = isHighlight;
            this.offset = offset;
            this.style = style;
            this.targets = targets;
            this.labelKey = key;
            this.delay = delay;
            listMode = true;
        }

        /**
         * Same as above with explicit alignment. The order here is leftAlign, then rightAlign.
         */
        public TutorialMessage(boolean leftAlign, boolean rightAlign, float delay, boolean isHighlight, float offset, String style,  String key, String... targets) {
            this.highlight = isHighlight;
            this.offset = offset;
            this.style = style;
            this.targets = targets;
            this.labelKey = key;
            this.delay = delay;
            listMode = true;
            this.leftAlign = leftAlign;
            this.rightAlign = rightAlign;
        }
    }

    private boolean running  = false;

    private CompositeActor textBox;
    private HelperDialogScript script;
    private SpineActor arrow;

    private com.badlogic.gdx.utils.Array<TutorialMessage> messages = new com.badlogic.gdx.utils.Array<>();
    private GameScreen game;

    public float elapsed = 0f;
    private final float stepDuration = 1f;
    private final splash.stage.SplashStage.ClickCallback clickCallback;

    /**
     * The arrow must exist before initScript, which passes it to HelperDialogScript.
     */
    public TutorialHelper(GameScreen splashStage) {
        game = splashStage;

        createArrow();
        initScript();
        clickCallback = new TutorialClickCallback(this);
        splashStage.splashStage.addClickCallback(clickCallback);
    }

    private void closeStep(boolean follow) {
        script.clearDialog(follow);
        running = false;
    }

    // takes the first queued message and hands it to the dialog script
    private void showNextMessage() {
        running = true;
        elapsed = 0;
        TutorialMessage nextStep = messages.get(0);
        messages.removeIndex(0);
        TutorialMessage current = nextStep;

        pendingAdvance = false;
        script.handleTarget(current);
    }

    /**
     * Taps while no dialog is shown are ignored.
     */
    final void onTapped() {
        if (script.isDialogShown()) {
            pendingAdvance = true;
        }
    }

    public void createArrow() {
        arrow = new SpineActor("arrow");
        arrow.setOriginX(arrow.getWidth()/2);
        arrow.setOriginY(arrow.getHeight()* 0.14433F);
        // Only points: a tap on it reaches the control beneath.
        arrow.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
    }

    public void dismiss() {
        advanceOrHide(true);
    }

    /**
     * forNewPlayer picks leftAlign, which shouldShow accepts, or rightAlign, which it rejects. The
     * text is passed as the single list-mode target.
     */
    public void addLabelMessage(String message, float delay, boolean forNewPlayer){
        boolean leftAlign = true;
        boolean rightAlign = false;
        if (!forNewPlayer) {
            leftAlign = false;
            rightAlign = true;
        }

        String key = EventBus.translate(forNewPlayer ? "$O2D_LBL_OLD_BOT" : "$O2D_LBL_MASTERCRAFTE");

        TutorialMessage step = new TutorialMessage(leftAlign, rightAlign, delay, false, -ViewportHelper.scaleHeight(70f), "normal", key, message);
        messages.add(step);

        // When a message is already running this one only waits in the queue.
        if (!running)
            showNextMessage();
    }

    /**
     * Shows the next queued message, or clears the dialog when the queue is empty.
     */
    public void advanceOrHide(boolean follow) {
        if (messages.size > 0)
            showNextMessage();
        else
            closeStep(follow);
    }


    public void initScript() {
        textBox = game.splashStage.createActor("tutTextBox");
        script = new HelperDialogScript(game, this, arrow);

        textBox.addScript(script);
    }

   /**
    * Empty queue: stop and clear. Non-empty queue while not running: nothing happens, and the
    * queue waits for the next add.
    */
   public void endCurrentStep(boolean follow) {
       if (messages.size ==0 ) {
            running = false;
            script.clearDialog(follow);
       }

       if (running)
           showNextMessage();
    }

    /**
     * Advances only after a tap, once the current message has no delay left and more than
     * stepDuration (1 s) has passed. A last message with a target or hint stays up, and
     * pendingAdvance stays set, so the check repeats every frame.
     */
    public void update(float delta) {
        elapsed += delta;
        if (pendingAdvance) {
            TutorialMessage current = script.currentTarget;
            if (current.delay <= 0 && elapsed > stepDuration) {
                if (messages.size == 0) {
                    if (current.target != null || current.hint != null)
                        return;
                    script.dismiss();
                    elapsed = 0;
                    running = false;
                    pendingAdvance = false;
                } else {
                    showNextMessage();
                    elapsed = 0;
                    pendingAdvance = false;
                }
            }
        }
    }

    /**
     * Style "oldBot" always qualifies; any other style only for old players. localize uses this to
     * pick the label key.
     */
    public boolean canShow(String segment) {
        return segment.equals("oldBot") || game.userProfile.isOldPlayer();
    }

    public void addMessage(String message, float delay) {
       addMessage(message, delay, null);
    }

    public void addMessage(String text, float delay, Actor target) {
       addMessage(text, delay, target,  false);

    }

    /**
     * The default offset is 70 scaled units downward.
     */
    public void addMessage(String text, float delay, Actor target, boolean isHighlighted) {
        addMessage(text, delay, target, isHighlighted, -ViewportHelper.scaleHeight(70f));
    }

    public void attachActor(Actor actor, boolean withOverlay){
        script.attachArrow(actor);
    }

    public void addMessage(String text, float delay, boolean enabled){
        addMessage(text, delay, enabled, null);
    }

    public void addMessage(String text, float delay, boolean enabled, Actor target) {
        addMessage(text, delay, enabled, target, false);
    }

    public void addMessage(String text, float delay, boolean enabled, Actor target, boolean isHighlighted) {
        addMessage(text, delay, enabled, target, isHighlighted, -ViewportHelper.scaleHeight(70f));
    }

    public void addMessage(String text, float delay, Actor target, boolean isHighlighted, float offset) {
        addMessage(text, delay, target, isHighlighted, offset, "normal" );
    }

    public void addMessage(String text, float delay, boolean enabled, Actor target, boolean isHighlighted, float offset) {
        addMessage(text, delay,enabled, target, isHighlighted, offset, "normal" );
    }
    /**
     * Anchored, highlighted message with no target. The helper button is hidden before queuing.
     */
    public void addMessage(String text, float delay,  float  offset) {
        TutorialMessage message = new TutorialMessage(text, localize("normal"),delay, null, true,  offset, "normal" );
        message.anchored = true;
        script.hideHelperBtn();

        messages.add(message);
        if (!running)
            showNextMessage();
    }

    public void addMessage(String text, float delay, Actor target, boolean isHighlighted, float offset, String style ) {
        addMessage(text, delay, target, isHighlighted, offset, style,  false, null, null, null);
    }

    public void addMessage(String text, float delay,boolean enabled, Actor target, boolean isHighlighted, float offset, String style ) {
        addMessage(text, delay,enabled, target, isHighlighted, offset, style,  false, null, null, null);
    }
    public void addMessage(String text, float delay, boolean enabled, Actor target, boolean isHighlighted, float offset, String style, boolean persistent, String group, TriggerAction hint, String description) {
        TutorialMessage message = new TutorialMessage(text, localize(style),delay, target, isHighlighted, offset, style, persistent, group, hint, description);
        // The 11-argument constructor leaves enabled at its default true, so it is applied
        // afterwards.
        message.setEnabled(enabled);
        messages.add(message);
        if (!running)
            showNextMessage();
    }

    /**
     * Unlike the overload above, enabled keeps its default true.
     */
    public void addMessage(String text, float delay, Actor target, boolean isHighlighted, float offset, String style, boolean persistent, String group, TriggerAction hint, String description) {

        TutorialMessage message = new TutorialMessage(text, localize(style),delay, target, isHighlighted, offset, style, persistent, group, hint, description);

        messages.add(message);

        if (!running)
            showNextMessage();
    }



    public String localize(String style) {
        return EventBus.translate(canShow(style) ? "$O2D_LBL_OLD_BOT" : "$O2D_LBL_MASTERCRAFTE");
    }

    /**
     * rightAlign comes first here, the reverse of the TutorialMessage constructor's order.
     */
    public void addMessage(boolean rightAlign, boolean leftAlign, String text, float delay, Actor target, boolean isHighlighted, float offset, String style) {
        addMessage(rightAlign, leftAlign, text, delay, target, isHighlighted, offset, style, false);
    }

    public void addMessage(boolean rightAlign, boolean leftAlign, String text, float delay, Actor target, boolean isHighlighted, float offset, String style, boolean dismissable) {
        addMessage(rightAlign, leftAlign, text, delay, target, isHighlighted, offset, style, dismissable, "");
    }

    public void addMessage(boolean rightAlign, boolean leftAlign, String text, float delay, Actor target, boolean isHighlighted, float offset, String style, boolean dismissable, String tag) {
        TutorialMessage message = new TutorialMessage(text, localize(style),delay, target, isHighlighted, offset, style);
        message.leftAlign = leftAlign;
        message.rightAlign = rightAlign;
        message.dismissible = dismissable;
        message.tag = tag;
        messages.add(message);

        if (!running)
            showNextMessage();
    }

    /**
     * List-mode message; its text stays "".
     */
    public void addMessage(float delay, boolean isHighlighted, float offset, String style, String... targets) {
        messages.add(new TutorialMessage(delay, isHighlighted, offset,style, localize(style), targets));
        if (!running)
            showNextMessage();
    }


    public void attachActor(Actor actor) {
        script.attachArrow(actor);
    }

    public void attachActor(Actor actor, Group parent) {
        script.highlightTarget(actor, parent);
    }


    // ---- The members below are the ones above under the names their callers use. ----

    /**
     * Drops every queued message and closes the dialog (arrow included), so the messages queued
     * next start a fresh sequence.
     */
    public void clear() {
        messages.clear();
        closeStep(true);
    }

    /**
     * Same as dismiss while a message shows: closes it, or shows the next queued one. With no
     * message shown, takes away the arrow that show(actor, parent) put up.
     */
    public void hide() {
        if (script.isDialogShown()) dismiss();
        else arrow.remove();
    }

    /** Same as advanceOrHide, under the name the dialog's close runnables use. */
    public void hide(boolean follow) {
        advanceOrHide(follow);
    }

    /** Same as endCurrentStep, under the name the tutorial controller uses. */
    public void setEnabled(boolean follow) {
        endCurrentStep(follow);
    }

    /** True while a message is on screen (running). */
    public boolean isShowing() {
        return running;
    }

    /** Same as isShowing, under the name the mines use. */
    public boolean isRunning() {
        return isShowing();
    }

    /** Same as isShowing. */
    public boolean isBusy() {
        return running;
    }

    /** True while no message is on screen; the opposite of isShowing. */
    public boolean isEmpty() {
        return !running;
    }

    /** Same as addLabelMessage: a line of the two bots' dialogue. */
    public void queue(String message, float delay, boolean forNewPlayer) {
        addLabelMessage(message, delay, forNewPlayer);
    }

    /** Same as addMessage(text, delay). */
    public void show(String text, float delay) {
        addMessage(text, delay);
    }

    /** Same as addMessage(text, delay, target). */
    public void show(String text, float delay, Actor target) {
        addMessage(text, delay, target);
    }

    /** Same as addMessage(text, delay, target, isHighlighted). */
    public void show(String text, float delay, Actor target, boolean isHighlighted) {
        addMessage(text, delay, target, isHighlighted);
    }

    /** Same as addMessage(text, delay, target, isHighlighted, offset, style). */
    public void show(String text, float delay, Actor target, boolean isHighlighted, float offset, String style) {
        addMessage(text, delay, target, isHighlighted, offset, style);
    }

    /** Same as the list-mode addMessage. */
    public void show(float delay, boolean isHighlighted, float offset, String style, String... targets) {
        addMessage(delay, isHighlighted, offset, style, targets);
    }

    /** Same as the list-mode addMessage. */
    public void showAll(float delay, boolean isHighlighted, float offset, String style, String... targets) {
        addMessage(delay, isHighlighted, offset, style, targets);
    }

    /** Same as the list-mode addMessage. */
    public void showLines(float delay, boolean isHighlighted, float offset, String style, String... targets) {
        addMessage(delay, isHighlighted, offset, style, targets);
    }

    /** Same as addMessage(text, delay, offset): an anchored message with no bot. */
    public void showPlain(String text, float delay, float offset) {
        addMessage(text, delay, offset);
    }

    /** Same as addMessage(text, delay). */
    public void showMessage(String text, float delay) {
        addMessage(text, delay);
    }

    /** Same as addMessage(text, delay, enabled). */
    public void showMessage(String text, float delay, boolean enabled) {
        addMessage(text, delay, enabled);
    }

    /** Same as addMessage(text, delay, target). */
    public void showMessage(String text, float delay, Actor target) {
        addMessage(text, delay, target);
    }

    /** Same as addMessage(text, delay, target, isHighlighted). */
    public void showMessage(String text, float delay, Actor target, boolean isHighlighted) {
        addMessage(text, delay, target, isHighlighted);
    }

    /** Same as addMessage(text, delay, target, isHighlighted, offset). */
    public void showMessage(String text, float delay, Actor target, boolean isHighlighted, float offset) {
        addMessage(text, delay, target, isHighlighted, offset);
    }

    /** Same as addMessage(text, delay, enabled, target). */
    public void showMessage(String text, float delay, boolean enabled, Actor target) {
        addMessage(text, delay, enabled, target);
    }

    /** Same as addMessage(text, delay, enabled, target, isHighlighted). */
    public void showMessage(String text, float delay, boolean enabled, Actor target, boolean isHighlighted) {
        addMessage(text, delay, enabled, target, isHighlighted);
    }

    /** Same as addMessage(text, delay, target, isHighlighted). */
    public void showText(String text, float delay, Actor target, boolean isHighlighted) {
        addMessage(text, delay, target, isHighlighted);
    }

    /** Same as addMessage(text, delay, target, isHighlighted). */
    public void addText(String text, float delay, Actor target, boolean isHighlighted) {
        addMessage(text, delay, target, isHighlighted);
    }

    /** Same as addMessage(text, delay, target, isHighlighted, offset, style). */
    public void addLine(String text, float delay, Actor target, boolean isHighlighted, float offset, String style) {
        addMessage(text, delay, target, isHighlighted, offset, style);
    }

    /** Same as addMessage(text, delay, target). */
    public void showTutorialText(String text, float delay, Actor target) {
        addMessage(text, delay, target);
    }

    /** Same as the aligned addMessage (rightAlign first). */
    public void showTutorialText(boolean rightAlign, boolean leftAlign, String text, float delay, Actor target, boolean isHighlighted, float offset, String style) {
        addMessage(rightAlign, leftAlign, text, delay, target, isHighlighted, offset, style);
    }

    /** Same as the aligned addMessage (rightAlign first). */
    public void showTutorialText(boolean rightAlign, boolean leftAlign, String text, float delay, Actor target, boolean isHighlighted, float offset, String style, boolean dismissable) {
        addMessage(rightAlign, leftAlign, text, delay, target, isHighlighted, offset, style, dismissable);
    }

    /** Same as the aligned addMessage (rightAlign first). */
    public void showTutorialText(boolean rightAlign, boolean leftAlign, String text, float delay, Actor target, boolean isHighlighted, float offset, String style, boolean dismissable, String tag) {
        addMessage(rightAlign, leftAlign, text, delay, target, isHighlighted, offset, style, dismissable, tag);
    }

    /** Same as the persistent addMessage: a message with a helper button bound to hint. */
    public void showDialog(String text, float delay, Actor target, boolean isHighlighted, float offset, String style, boolean persistent, String group, TriggerAction hint, String description) {
        addMessage(text, delay, target, isHighlighted, offset, style, persistent, group, hint, description);
    }

    /** Same as the game's UiEffects.showScreenFlash: the flash that opens a tutorial hint. */
    public void showHint(float fadeIn, float delay, float fadeOut, app.game.UiEffects.EffectListener listener) {
        game.screenFx.showScreenFlash(fadeIn, delay, fadeOut, listener);
    }

    /** Same as addMessage(text, delay, enabled). */
    public void show(String text, float delay, boolean enabled) {
        addMessage(text, delay, enabled);
    }

    /** Same as addMessage(text, delay, target, isHighlighted, offset). */
    public void show(String text, float delay, Actor target, boolean isHighlighted, float offset) {
        addMessage(text, delay, target, isHighlighted, offset);
    }

    /** Same as addMessage(text, delay). */
    public void showText(String text, float delay) {
        addMessage(text, delay);
    }

    /** Same as the aligned addMessage (rightAlign first). */
    public void showSpeech(boolean rightAlign, boolean leftAlign, String text, float delay, Actor target, boolean isHighlighted, float offset, String style) {
        addMessage(rightAlign, leftAlign, text, delay, target, isHighlighted, offset, style);
    }

    /** Same as attachActor(actor): points the arrow at the actor. */
    public void highlight(Actor actor) {
        attachActor(actor);
    }

    /** Same as attachActor(actor, parent): points the arrow at the actor, the arrow put in parent. */
    public void show(Actor actor, Group parent) {
        attachActor(actor, parent);
    }

    /**
     * The tutorial is over: the player's saved tutorial state is set to its last step (END), so
     * no tutorial step runs any more. The queued messages still show.
     */
    public void finish() {
        game.player.setTutorialState(app.tutorial.TutorialController.TutorialStep.END.getIndex());
    }

    /** Same as attachActor(target, isHighlighted): the tutorial points at the target without words. */
    public void showMessage(Actor target, boolean isHighlighted) {
        attachActor(target, isHighlighted);
    }
}
