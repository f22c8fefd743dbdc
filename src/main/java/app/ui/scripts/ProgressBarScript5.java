/*
 * Drives a gradient progress bar inside the scene item named "container". setProgress picks a
 * target, and act eases the bar's width from the previous value toward it over one second. An icon
 * inside a group sized to the container can separately play a rising intro. init must run before
 * every other method, because it builds the bar and the icon layering that they use. The optional
 * passiveLamp and activeLamp items show whether the value has reached the maximum.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.core.EventBus;
import app.ui.drop.GradientRectActor;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ProgressBarScript5 implements IActorScript {

    private CompositeActor rootActor;
    private CompositeActor container;
    private float containerWidth;
    private float containerHeight;
    private float containerX;
    private GradientRectActor progressBar;
    private boolean animating;
    private ClippedGroup clipGroup = new ClippedGroup();
    private GameScreen game = EventBus.getGame();
    private final com.badlogic.gdx.graphics.Color colorFrom;
    private final com.badlogic.gdx.graphics.Color colorTo;
    private float elapsed;
    private float startValue;
    private int maxValue;
    private int targetValue;
    protected Image progressIcon;
    private com.badlogic.gdx.scenes.scene2d.Actor passiveLamp;
    private com.badlogic.gdx.scenes.scene2d.Actor activeLamp;

    public ProgressBarScript5(com.badlogic.gdx.graphics.Color colorFrom, com.badlogic.gdx.graphics.Color colorTo) {
        this.colorFrom = colorFrom;
        this.colorTo = colorTo;
        progressIcon = new Image(EventBus.getGame().assets.getTextureRegion("ui-progress-anim-img"));
        progressIcon.setVisible(false);
        // The icon is drawn at 70% opacity.
        progressIcon.getColor().a = 0.7f;
    }

    final void playIntro() {
        // The icon starts one icon-height below the container's bottom edge. After 0.75 s it is
        // shown, rises to the container's top over 1.5 s with pow2 easing, and then is hidden by
        // the runnables.
        progressIcon.setY(-progressIcon.getHeight());
        progressIcon.addAction(Actions.sequence(Actions.delay(0.75f), Actions.run(new ShowViewRunnable(this)), Actions.moveTo(progressIcon.getX(), container.getHeight(), 1.5f, Interpolation.pow2), Actions.run(new HideViewRunnable(this))));
    }

    @Override
    public void act(float delta){
        if (animating) {
            // elapsed is the fraction of the one-second animation, capped at 1 so the bar lands
            // exactly on the target.
            elapsed = Math.min(elapsed + delta, 1f);

            // moves from the previous value to the target value over one second
            float startWidth = startValue * containerHeight / maxValue;
            // With startValue 2, targetValue 6, maxValue 10 and containerHeight 100, startWidth is
            // 20, and at elapsed 0.5 the width is 20 + 0.5 × 4 × 10 = 40.
            float currentWidth = startWidth + elapsed * (targetValue - startValue) * containerHeight / maxValue;

            // Any positive target is drawn no thinner than AnimatedProgressScript.shown(1), so
            // small values stay visible. A zero target may shrink to nothing.
            progressBar.setProgressWidth(targetValue > 0 ? Math.max(currentWidth, AnimatedProgressScript.shown(1)) : currentWidth);

            if(elapsed >= 1){
                elapsed = 0f;
                animating = false;
                // Storing the target as the new start makes the next setProgress animate from
                // where this one ended.
                startValue = targetValue;
            }
        }
    }

    public CompositeActor getContainer(){
        return container;
    }

    public void start(){
        playIntro();
    }

    @Override
    public void init(CompositeActor item) {
        rootActor = item;
        container = (CompositeActor) rootActor.getItem("container");

        container.setOrigin(16);
        clipGroup.setWidth(container.getWidth());
        clipGroup.setHeight(container.getHeight());

        containerWidth = container.getWidth();
        containerHeight = container.getHeight();
        containerX= container.getX();

        progressBar = new GradientRectActor(colorFrom, colorTo);
        progressBar.setFullWidth(container.getWidth());
        container.addActor(progressBar);
        container.addActor(clipGroup);
        clipGroup.addActor(progressIcon);

        passiveLamp = rootActor.getItem("passiveLamp");
        activeLamp =  rootActor.getItem("activeLamp");
    }

    public void setProgress(int value, int maxValue) {

        // Values at or above the maximum are clamped to it and switch to the active lamp.
        if (value >= maxValue) {
            if (passiveLamp != null) passiveLamp.setVisible(false);
            if (activeLamp != null) activeLamp.setVisible(true);
            value = maxValue;

        } else {
            if (passiveLamp != null) passiveLamp.setVisible(true);
            if (activeLamp != null) activeLamp.setVisible(false);
        }
        targetValue = value;
        this.maxValue = maxValue;

        progressBar.setWidth(container.getWidth());

        // With maxValue 0 the bar is emptied at once and animating stays false. This keeps act
        // from dividing by zero.
        if(maxValue == 0) { progressBar.setProgressWidth(0); startValue = 0; }

        progressBar.setVisible(true);
        animating = maxValue != 0;
    }

    public void hideProgress()
    {
        progressIcon.setVisible(false);
        progressIcon.clearActions();
    }

    @Override
    public void dispose() {
    }

    /** The bar's root actor, which tooltips point at. */
    public CompositeActor getActor() {
        return rootActor;
    }

    /** Same as start: plays the bar's intro when its building starts producing. */
    public void show() {
        start();
    }

    /** Same as hideProgress: stops and hides the intro icon. */
    public void hide() {
        hideProgress();
    }
}
