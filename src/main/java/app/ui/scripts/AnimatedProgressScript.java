/*
 * Drives a two-sided progress bar inside a scene2d CompositeActor. init finds the "container" and
 * "fitItem" children, adds two gradient bars and a group of two clip groups that each hold one
 * moving image, and records the container's starting size and position. setProgress sizes the left
 * bar from x 0 and the right bar back from the far edge, then lays the clip groups out from the
 * bar ends. The animate methods play a timed sequence that slides an image across its clip group,
 * with a color, rotation and direction chosen by the positive flag. init must run before
 * setProgress and reset, which use the bars it creates.
 */
package app.ui.scripts;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import app.game.GameScreen;
import app.core.EventBus;
import app.ui.drop.GradientRectActor;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;

/**
 * script for animated progress bar.
 *
 */
public class AnimatedProgressScript implements IActorScript {

    private CompositeActor actor;
    private CompositeActor container;

    private GradientRectActor leftBar;
    private GradientRectActor rightBar;

    /**
     * Captured in init from the container: baseWidth is the full length that maxProgress maps to,
     * and baseHeight is passed to each bar's setBarWidth.
     */
    private float baseWidth;
    private float baseHeight;
    private float baseX;
    private float baseY;
    private Image fitItem;

    /**
     * The progress value that fills a bar across the whole of baseWidth.
     */
    private final int maxProgress;
    private GameScreen game;

    /**
     * image moving inside the left clip
     */
    protected Image leftImg;

    /**
     * image moving inside the right clip
     *
     */
    protected Image rightImg;
    private ClippedGroup leftClip = new ClippedGroup();
    private ClippedGroup rightClip = new ClippedGroup();
    private Group clipGroup = new Group();
    /**
     * leftAmount is the x where the left bar ends and rightAmount the x where the right bar
     * begins; both are 0 until the first setProgress.
     */
    private float leftAmount;
    private float rightAmount;
    private final Color redColor = new Color(0.8980392f, 0.08627451f, 0.08627451f, 0.7f);
    private final Color greenColor = new Color(0.56078434f, 1f, 0.34901962f, 0.7f);

    public void resetLeftAnim() {
        rightImg.clearActions();
        animateRight(true);
    }

    public void resetRightAnim() {
        rightImg.clearActions();
        animateRight(false);
    }

    public Image getFitItem() {
        return fitItem;
    }

    public AnimatedProgressScript(int maxProgress) {
        super();
        this.maxProgress = maxProgress;
        game = EventBus.getGame();

        // Both images share one texture region and start hidden; the centered origin makes the
        // rotations in animateLeft and animateRight turn them in place.
        leftImg = new Image(EventBus.getGame().assets.getTextureRegion("ui-progress-anim-img"));
        leftImg.setVisible(false);
        leftImg.setOrigin(Align.center);

        rightImg = new Image(EventBus.getGame().assets.getTextureRegion("ui-progress-anim-img"));
        rightImg.setVisible(false);
        rightImg.setOrigin(Align.center);
    }

    @Override
    public void init(CompositeActor actor) {
        this.actor = actor;
        container = (CompositeActor) actor.getItem("container");
        fitItem = (Image) actor.getItem("fitItem");

        // With a right-aligned origin, any scaling or rotation of the container pivots on its
        // right edge.
        container.setOrigin(Align.right);

        // Size and position are read before any child is added; setProgress measures both bars
        // against this width.
        baseWidth = container.getWidth();
        baseHeight = container.getHeight();

        baseX = container.getX();
        baseY = container.getY();

        // The left bar starts at x 0 and grows rightward. Its setBarHeight value is its length
        // along x, since setProgress reads it back as an x distance, while setBarWidth receives
        // the container height.
        leftBar = new GradientRectActor(new Color(0.3529412f, 0.23529412f,
                0.5882353f, 1), new Color(0.7411765f, 0.5803922f, 0.8352941f,
                1));
        leftBar.setPosition(0, 0);
        leftBar.setBarWidth(baseHeight);
        container.addActor(leftBar);


        rightBar = new GradientRectActor(new Color(0.19607843f, 0.42352942f,
                0.3647059f, 1), new Color(0.40784314f, 0.7921569f, 0.78039217f,
                1));
        // The right bar starts at the far edge with no length; setProgress moves its x back by its
        // length so that it grows leftward.
        rightBar.setPosition(baseWidth, 0);
        rightBar.setBarWidth(baseHeight);
        container.addActor(rightBar);

        // Each group is sized to the whole container here; setProgress later narrows the two clips
        // to the bar ends.
        clipGroup.setWidth(container.getWidth());
        clipGroup.setHeight(container.getHeight());

        leftClip.setWidth(container.getWidth());
        leftClip.setHeight(container.getHeight());

        rightClip.setWidth(container.getWidth());
        rightClip.setHeight(container.getHeight());

        // clipGroup is added to the container after both bars, so scene2d draws it, and the moving
        // images, on top of them.
        clipGroup.addActor(leftClip);
        clipGroup.addActor(rightClip);
        container.addActor(clipGroup);
        rightClip.addActor(rightImg);


        leftClip.addActor(leftImg);

    }

    /**
     * set current progress of both sides
     */
    public void setProgress(int leftProgress, int rightProgress) {
        // Worked example: baseWidth 200, maxProgress 100 and progress 30 and 50 give lengths 60
        // and 100, if the scaled minimum is below both. The right bar then moves to x 200 - 100 =
        // 100. Progress 0 gives length 0 through shown.
        leftBar.setBarHeight(shown(leftProgress * baseWidth / maxProgress));
        rightBar.setBarHeight(shown(rightProgress * baseWidth / maxProgress));
        rightBar.setX(baseWidth - rightBar.getBarHeight());

        // In that example leftAmount becomes 60 and rightAmount 100; the marker getters and the
        // clip layout below use these two values.
        leftAmount = leftBar.getBarHeight();
        rightAmount = rightBar.getX();

        // rightClip, which holds rightImg, gets the left bar's length. leftClip, which holds
        // leftImg, starts at the right bar's x and runs to the container's end, 200 - 100 = 100
        // wide in the example.
        rightClip.setWidth(leftAmount);
        leftClip.setX(rightAmount);

        leftClip.setWidth(container.getWidth() - rightAmount);
    }

    /** A bar's length as drawn: a value above zero shows at least MIN_SHOWN long, so that a player sees its mark. */
    static float shown(float length) {
        // Example: if scaleWidth(MIN_SHOWN) came to 16, a length of 5 is drawn 16 long and 40
        // stays 40, while 0 or a negative length gives 0.
        return length > 0 ? Math.max(length, ViewportHelper.scaleWidth(MIN_SHOWN)) : 0;
    }

    /** The shortest length a bar above zero is drawn with. */
    static final float MIN_SHOWN = 16;

    /**
     * start positive left side animation
     */
    public void startLeftAnim() {
        // clearActions drops any sequence still running on the image; without it, addAction would
        // run the old and new sequences side by side and both would move the image.
        leftImg.clearActions();
        animateLeft(true);
    }

    /**
     * start negative left side animation
     */
    public void stopLeftAnim() {
        leftImg.clearActions();
        animateLeft(false);
    }


    /**
     * Clearing actions as well means no pending step of the image's sequence runs after it is
     * hidden.
     */
    public void hideLeftImg() {
        leftImg.setVisible(false);
        leftImg.clearActions();
    }

    /**
     * left side animation
     *
     * @param positive flag. if true - positive animation, else negative.
     *                  It differs in color, position and movement direction
     */
    final void animateLeft(final boolean positive) {
        // Positive: turned 90 degrees and in greenColor, the image starts at x = clip width. After
        // 1.5 s it moves to x = -height at y scaleHeight(1), over one second with pow2 easing. The
        // runnables before and after the move are created afresh on each call and get this script
        // and the flag.
        if (positive) {
            leftImg.setRotation(90);
            leftImg.setColor(greenColor);
            leftImg.setX(leftClip.getWidth());
            leftImg.addAction(sequence(delay(1.5f), run(new ShowPanelTask(
                    this)), moveTo(-leftImg.getHeight(), ViewportHelper
                    .scaleHeight(1f), 1, Interpolation.pow2), run(new HideThenRefresh(
                    this, positive))));
        } else {
            // Negative mirrors the move: turned 270 degrees and in redColor, the image goes from x
            // = -height to the clip's width.
            leftImg.setRotation(270);
            leftImg.setColor(redColor);
            leftImg.setX(-leftImg.getHeight());
            leftImg.addAction(sequence(delay(1.5f), run(new ShowRunnable2(
                    this)), moveTo(leftClip.getWidth(), ViewportHelper
                    .scaleHeight(1f), 1, Interpolation.pow2), run(new HideThenRefreshCopy(
                    this, positive))));
        }

    }

    public void hideRightImg() {
        rightImg.setVisible(false);
        rightImg.clearActions();
    }


    /**
     * Same timing on rightImg inside rightClip, with the directions swapped: positive moves
     * rightward from -height to the clip width, and negative moves leftward.
     */
    final void animateRight(final boolean positive) {
        if (positive) {
            rightImg.setRotation(270);
            rightImg.setColor(greenColor);
            rightImg.setX(-rightImg.getHeight());
            rightImg.addAction(sequence(delay(1.5f), run(new ShowImageRunnable(
                    this)), moveTo(rightClip.getWidth(), ViewportHelper
                    .scaleHeight(1f), 1, Interpolation.pow2), run(new HideAndCallRunnable(
                    this, positive))));
        } else {
            rightImg.setRotation(90);
            rightImg.setColor(redColor);
            rightImg.setX(rightClip.getWidth());
            rightImg.addAction(sequence(delay(1.5f), run(new ShowDialogRunnable2(
                    this)), moveTo(-rightImg.getHeight(), ViewportHelper
                    .scaleHeight(1f), 1, Interpolation.pow2), run(new HidePanelTask(
                    this, positive))));
        }

    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {
    }

    /**
     * Set by setProgress and 0 before its first call.
     */
    public float getLeftAmount() {
        return leftAmount;
    }

    /**
     * 0 before the first setProgress, then baseWidth whenever the right side is empty, since a
     * zero-length right bar sits at x baseWidth.
     */
    public float getRightAmount() {
        return rightAmount;
    }

    /** The bar's root actor, which tooltips point at. */
    public CompositeActor getActor() {
        return actor;
    }

    /** Same as getLeftAmount: the x where the left (nitrogen) bar ends. */
    public float getFirstMarkerX() {
        return getLeftAmount();
    }

    /** Same as getRightAmount: the x where the right (oxygen) bar starts. */
    public float getSecondMarkerX() {
        return getRightAmount();
    }

    /** Same as hideLeftImg: the left side shows nitrogen (see setProgress). */
    public void hideNitrogen() {
        hideLeftImg();
    }

    /** Same as hideRightImg: the right side shows oxygen (see setProgress). */
    public void hideOxygen() {
        hideRightImg();
    }

    /** Plays both trend arrows, as ProgressBarScript5.show plays its intro. */
    public void show() {
        startLeftAnim();
        resetLeftAnim();
    }

    /** Hides both trend arrows and stops their animations. */
    public void hide() {
        hideLeftImg();
        hideRightImg();
    }

    /** Empties both bars. */
    public void reset() {
        // shown(0) is 0, so both bars get zero length and the right bar sits at x baseWidth.
        setProgress(0, 0);
    }

    /** Stops the trend arrows and empties both bars. */
    public void resetState() {
        hide();
        reset();
    }
}
