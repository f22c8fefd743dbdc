/*
 * Progress bar drawn over a background image. init builds a masked nine-patch fill from the green
 * progress texture and layers it over the background, with the text label above it. setProgress
 * clamps the value to max, writes "value / max" and starts an animation. act then runs that
 * animation over one second, growing the visible patch from the last value to the new one.
 */
package app.ui.scripts;

import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;
import com.uwsoft.editor.renderer.scripts.IActorScript;

import app.core.EventBus;
import app.ui.drop.MaskedPatchActor;

public class ProgressBarScript3 implements IActorScript {

    private CompositeActor root;
    private com.badlogic.gdx.scenes.scene2d.ui.Image bgImage;
    private com.badlogic.gdx.scenes.scene2d.ui.Label progressLabel;
    private float maxWidth;

    private MaskedNinePatch ninePatch;
    private MaskedPatchActor progressFill;

    private boolean animating;
    private float animTime;
    private int fromValue;
    private int toValue;
    private int maxValue;

    public void init(CompositeActor item) {
        root = item;
        bgImage = (com.badlogic.gdx.scenes.scene2d.ui.Image) root.getItem("bg");
        progressLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) root.getItem("text");

        ninePatch = new MaskedNinePatch((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) EventBus.getGame().resourceManager.getTextureRegion("ui-social-progress-fill-green"), 1);
        progressFill = new MaskedPatchActor(ninePatch);

        maxWidth = bgImage.getWidth();

        // The fill is centred vertically within the background image.
        progressFill.setPosition(bgImage.getX(), (bgImage.getHeight() - ninePatch.getHeight()) / 2f);
        progressFill.setWidth(0);
        root.addActor(progressFill);

        if (progressLabel != null) {
            // Raises the label above the fill, which was added after it.
            progressLabel.setZIndex(progressFill.getZIndex() + 1);
        }
    }

    public void setProgress(int value, int max) {
        // clamp
        if (value > max) value = max;
        toValue = value;
        maxValue = max;

        progressFill.setWidth(bgImage.getWidth());
        if(progressLabel != null){
            progressLabel.setText(value + " / " + max);
        }
        animating = true;
    }

    @Override
    public void act(float delta) {
        if (animating) {
            animTime = Math.min(animTime + delta, 1f);

            // Example with a 200-wide background, from 2 and to 6 out of 10: from = 40; at
            // animTime 0.5 the width is 40 + 0.5 * 4 * 200 / 10 = 80, and at 1 it is 120.
            float from = (fromValue * bgImage.getWidth()) / maxValue;
            float to = from + animTime * (toValue - fromValue) * bgImage.getWidth() / maxValue;
            progressFill.setPatchWidth(to);
            // When the animation ends the target becomes the new starting value, so the next
            // setProgress animates on from here.
            if (animTime >= 1) {
                animTime = 0;
                animating = false;
                fromValue = toValue;
            }
        }
    }

    @Override
    public void dispose() {

    }
}
