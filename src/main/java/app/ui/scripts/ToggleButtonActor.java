package app.ui.scripts;

import app.ui.tabs.TabItem;
import app.ui.tabs.TabSelectionListener;
import com.badlogic.gdx.math.s;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import d.b.b.g.a.a.a_2;
import d.b.b.g.a.b.d_2;

/**
 * Tab button whose "bg" image is scaled between baseScale and scaleRatio when toggled. init must
 * run first, because both background actors stay null until then.
 */
public class ToggleButtonActor implements TabItem {
    protected float height;
    protected TabSelectionListener callback;
    protected int index;
    protected float scaleRatio;
    protected float baseScale;
    protected boolean enabled = true;
    protected boolean active;
    protected d_2 activeBgActor;
    protected d_2 bgActor;

    protected CompositeActor rootActor;

    public void activate2() {
        active = true;
        activeBgActor.setVisible(false);
        bgActor.setScaleY(baseScale);
        // Dropping running actions first keeps a quick toggle from leaving two scale animations
        // fighting over the same actor.
        bgActor.clearActions();
        bgActor.addAction(a_2.b(a_2.c(bgActor.getScaleX(), scaleRatio, 0.02f, s.f), a_2.a(new ShowActorRunnable(this))));
    }

    public void deactivate2() {
        active = false;
        bgActor.setScaleY(scaleRatio);
        bgActor.clearActions();
        activeBgActor.setVisible(false);
        bgActor.addAction(a_2.d(a_2.c(bgActor.getScaleX(), baseScale, 0.0f, s.f)));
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
        bgActor = (d_2) rootActor.getItem("bg");
        activeBgActor = (d_2) rootActor.getItem("activeBg");
        baseScale = 1.0f;
        // Ratio of the two backgrounds' heights, e.g. 60 / 50 = 1.2. A zero-height "bg" gives a
        // non-finite ratio.
        scaleRatio = activeBgActor.getHeight() / bgActor.getHeight();
        rootActor.addListener(new DeployClickListener(this));

        // This only clears the active flag; no actor is touched.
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
