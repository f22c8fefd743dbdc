/*
 * Tab button that marks its selected state by stretching its bg image vertically to the height of
 * its activeBg image. init must run first: it takes the root actor, looks up both images, computes
 * the stretch ratio and adds a DeployClickListener. activate and deactivate forward to activate2
 * and deactivate2, which set the active flag and start the scale animation. The enabled flag is
 * only stored and read back.
 */
package app.ui.scripts;

import app.ui.tabs.TabItem;
import app.ui.tabs.TabSelectionListener;
import com.badlogic.gdx.math.Interpolation;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ToggleButtonActor implements TabItem {
    protected float height;
    protected TabSelectionListener callback;
    protected int index;
    protected float scaleRatio;
    protected float baseScale;
    protected boolean enabled = true;
    protected boolean active;
    protected Image activeBgActor;
    protected Image bgActor;

    protected CompositeActor rootActor;

    /**
     * Resets bg to its base scale and drops any running animation, then scales bg to scaleRatio
     * over 0.02 seconds with pow2 easing before running a ShowActorRunnable on this button.
     */
    public void activate2() {
        active = true;
        activeBgActor.setVisible(false);
        bgActor.setScaleY(baseScale);
        bgActor.clearActions();
        bgActor.addAction(Actions.sequence(Actions.scaleTo(bgActor.getScaleX(), scaleRatio, 0.02f, Interpolation.pow2), Actions.run(new ShowActorRunnable(this))));
    }

    /**
     * Starts from the stretched height and scales back to the base with zero duration, so the
     * reset lands on the bg's next act instead of being tweened.
     */
    public void deactivate2() {
        active = false;
        bgActor.setScaleY(scaleRatio);
        bgActor.clearActions();
        activeBgActor.setVisible(false);
        bgActor.addAction(Actions.sequence(Actions.scaleTo(bgActor.getScaleX(), baseScale, 0.0f, Interpolation.pow2)));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void activate() {
        activate2();
    }

    /**
     * Resets states of the button
     */
    public void resetState() {
        // Clears the flag only; the bg scale and the activeBg visibility stay as they are.
        this.active = false;
    }

    @Override
    public void dispose() {
    }

    @Override
    public void deactivate() {
        deactivate2();
    }

    @Override
    public CompositeActor getActor() {
        return rootActor;
    }

    @Override
    public void init(CompositeActor actor) {
        rootActor = actor;
        height = rootActor.getHeight();
        bgActor = (Image) rootActor.getItem("bg");
        activeBgActor = (Image) rootActor.getItem("activeBg");
        baseScale = 1.0f;
        // Example: an activeBg 60 high over a bg 50 high gives a ratio of 1.2.
        scaleRatio = activeBgActor.getHeight() / bgActor.getHeight();
        rootActor.addListener(new DeployClickListener(this));

        resetState();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setTabListener(TabSelectionListener callback) {
        this.callback = callback;
    }
}
