/*
 * Rating prompt with a high and a low rating button, a close button and a looping happy animation.
 * init sizes the high button to its title and centres the pair, then attaches listeners. show2
 * zooms, shifts, dims and desaturates the scene and logs an analytics event; hide restores those
 * settings and clears the static shown flag.
 */
package app.ui.dialog;

import app.game.core.analytics.AnalyticsTracker;
import app.core.EventBus;
import app.effect.SpineActor;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import game.dialog.manager.DialogManager;

public class RateDialog extends BaseDialog {

    /**
     * Static, so it is shared by every instance; markShown sets it and each hide clears it.
     */
    private static boolean shown = false;
    protected CompositeActor highRateButton;
    protected CompositeActor lowRateButton;
    private Label textLabel;
    private CompositeActor container;
    private CompositeActor titleItem;
    private CompositeActor closeButton;
    private Label secondTextLabel;
    private Label thirdTextLabel;
    private SpineActor animation;
    /**
     * Set to true in show2 and never cleared in this class.
     */
    public static boolean reviewDialogShown;

    public RateDialog(DialogManager dialogManager, CompositeActor actor) {
        super(dialogManager, actor);
    }


    public static boolean isShown() {
        return RateDialog.shown;
    }

    public static void markShown() {
        RateDialog.shown = true;
    }

    public static void resetShown() {
        RateDialog.shown = false;
    }

    private void layoutTitle() {
        Label titleLabTmp = (Label) highRateButton.getItem("titleLbl");
        Image star = (Image) highRateButton.getItem("icon");
        Image bg = (Image) highRateButton.getItem("bg");

        // measure the rendered title so the button background fits it
        GlyphLayout layout = new GlyphLayout();
        // Measures the title's rendered width using the label's own font.
        layout.setText(titleLabTmp.getStyle().font, titleLabTmp.getText());
        float strWidth = layout.width;

        // Background width is label x plus text width plus icon x plus a scaled 10 margin; the
        // button takes the same width.
        bg.setWidth(titleLabTmp.getX() + strWidth + star.getX() + ViewportHelper.scaleWidth(10f));
        highRateButton.setWidth(bg.getWidth());

        // center both buttons as a group, keeping their distance
        float prevPos = -lowRateButton.getX() + highRateButton.getX();
        // Example: container 600, low at x 50, high at x 250 with width 200, so prevPos is 200 and
        // gap is 200; low moves to 100, the shift is 50 and high moves to 300, so the pair spans
        // 100 to 500.
        float gap = container.getWidth() - (prevPos + highRateButton.getWidth());

        float prevPos2 = lowRateButton.getX();
        lowRateButton.setX(0.5f*gap);

        float sh = lowRateButton.getX() -  prevPos2;

        highRateButton.setX(highRateButton.getX() + sh);
    }

    @Override
    public void init(CompositeActor container) {
        super.init(container);
        this.container = container;

        highRateButton = container.getItem("highRateBtn", CompositeActor.class);
        lowRateButton = container.getItem("lowRateBtn", CompositeActor.class);
        // Needs both buttons fetched first.
        layoutTitle();

        textLabel = (Label) container.getItem("text");
        secondTextLabel = (Label) container.getItem("text1");
        thirdTextLabel = (Label) container.getItem("text2");

        textLabel.setWrap(true);
        secondTextLabel.setWrap(true);
        thirdTextLabel.setWrap(true);

        animation = container.getItem("anim", SpineActor.class);
        animation.playAnimation("happy", true);

        addListeners();
    }

    @Override
    public void show2() {
        // While the UI root ignores touches the dialog is not shown at all.
        if(EventBus.getGame().getScreen().ui.root.getTouchable() == com.badlogic.gdx.scenes.scene2d.Touchable.disabled) return;
        super.show2();
        // Each of these four render settings is set back to its neutral value in hide.
        getGame().sceneRenderer.setViewScale(0.5f);
        getGame().sceneRenderer.setViewShift(-0.44f);
        getGame().renderSettings.brightnessScale = 0.5f;
        getGame().renderSettings.saturationBoost = 0.6f;

        // Logs the current segment number, converted to a string.
        AnalyticsTracker.getInstance().trackPairs1("REVIEW_DIALOG_SHOWN", "SEGMENT_NUM", "" + EventBus.getGame().getSegmentController().getCurrentSegment());
        reviewDialogShown = true;
    }

    @Override
    public void hide() {
        super.hide();
        getGame().renderSettings.brightnessScale = 1f;
        getGame().sceneRenderer.setViewScale(1f);
        getGame().sceneRenderer.setViewShift(0f);
        getGame().renderSettings.saturationBoost = 1f;
        RateDialog.resetShown();
    }

    protected void addListeners() {
        // titleItem and closeButton are looked up here rather than in init.
        titleItem = (CompositeActor) actor.getItem("titleItem");
        closeButton = (CompositeActor) titleItem.getItem("closeBtn");
        closeButton.addListener(new ButtonClickTouchListener(this));
        highRateButton.addListener(new GoodReviewListener(this));
        lowRateButton.addListener(new BadReviewListener(this));
    }

    /** Opens the game's store page, where the player who liked the game can rate it. */
    public void open() {
        getGame().platform.openStore();
    }
}
