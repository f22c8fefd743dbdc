/*
 * Draws a progress bar from a "bg" image and a masked nine-patch fill whose patch width shows
 * progress. init picks the fill texture by color, which only the two-argument constructor sets
 * before init, places the fill over the background and lifts the optional "text" label above it.
 * The numeric setters reset the fill to the background width, clamp progress to max and treat a
 * zero max (or below, for setFraction) as an empty fill. Only setBarWidth, setLongProgress,
 * resetBar and init check for a missing label; the other setters need a "text" item.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.ui.drop.MaskedPatchActor;
import app.util.TimeFormat;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ProgressBarScript implements IActorScript {

    private CompositeActor root;

    private Image background;

    private MaskedPatchActor fill;
    private MaskedNinePatch patch;

    private float barWidth;

    private float baseWidth;

    private float baseX;

    private Label label;

    private GameScreen game;

    public enum BarColor {
        BLUE,
        GREEN,
        RED
    }

    public BarColor color = BarColor.GREEN;


    /**
     * Resizes background and patch and recentres the label; the fill actor's width is left as is
     * until the next setter resets it to the background width.
     */
    public void setBarWidth(float width) {
        background.setWidth(width);
        patch.setWidth(width);
        if (label != null) {
            label.setX(background.getWidth() / 2 - label.getWidth() / 2);
        }
    }

    public void setLongProgress(long progress, int max) {
        if (label != null) {
            // The label shows the raw values before clamping, so 150 of 100 reads "150/100" over a
            // full bar.
            label.setText(progress + "/" + max);
        }
        if (progress > max) {
            progress = max;
        }
        fill.setWidth(background.getWidth());
        if (max == 0) {
            fill.setPatchWidth(0);
        } else {
            // Example: 30 of 120 on a 240-wide bar gives a patch width of 60.
            fill.setPatchWidth(progress * background.getWidth() / max);
        }

        fill.setVisible(true);
    }

    public void setFraction(float progress, float max) {
        // The label shows progress as a duration, and the fill shows the part left: 15 of 60 on a
        // 240-wide bar gives 180, and progress at max gives an empty fill.
        label.setText(TimeFormat.formatDuration((int) progress));
        if (progress > max) {
            progress = max;
        }
        fill.setWidth(background.getWidth());

        if (max <= 0) {
            fill.setPatchWidth(0);
            // A max of zero or below hides the fill entirely.
            fill.setVisible(false);
        } else {
            fill.setPatchWidth(background.getWidth() - progress * background.getWidth() / max);
            fill.setVisible(true);
        }
    }

    public void setIntProgress(int progress, int max) {
        label.setText(TimeFormat.formatDuration(progress));
        if (progress > max) {
            progress = max;
        }

        fill.setWidth(background.getWidth());

        if (max == 0) {
            fill.setPatchWidth(0);
        } else {
            // Multiplying by the float width first avoids integer truncation: 1 of 3 on a 90-wide
            // bar gives 30.
            fill.setPatchWidth(progress * background.getWidth() / max);
        }
        fill.setVisible(true);
    }

    public ProgressBarScript(GameScreen baseScreen) {
        this.game = baseScreen;
    }

    @Override
    public void init(CompositeActor item) {
        this.root = item;
        background = (Image) root.getItem("bg");
        // Alignment value 16 is right in libGDX.
        background.setOrigin(16);

        if (color == BarColor.GREEN) {
            patch = new MaskedNinePatch(
                    (TextureAtlas.AtlasRegion) game.assets.getTextureRegion("ui-quests-progressbar-fill"), 0.9f);
        } else if (color == BarColor.BLUE) {
            patch = new MaskedNinePatch(
                    (TextureAtlas.AtlasRegion) game.assets.getTextureRegion("ui-all-progress-fill-blue"), 0.9f);

        } else if (color == BarColor.RED) {
            patch = new MaskedNinePatch(
                    (TextureAtlas.AtlasRegion) game.assets.getTextureRegion("ui-all-progress-fill-red"), 0.9f);

        }
        barWidth = background.getWidth();
        baseWidth = background.getWidth();
        baseX = background.getX();
        fill = new MaskedPatchActor(patch);

        // The fill sits one unit right of the background's x and is centred in its height, raised
        // by a thirtieth of the patch height.
        fill.setPosition(background.getX() + 1.0f, (background.getHeight() - patch.getHeight()) / 2.0f + (patch.getHeight() / 30.0f));

        fill.setWidth(barWidth);

        fill.setZIndex(Integer.MAX_VALUE);
        this.root.addActor(fill);

        label = (Label) this.root.getItem("text");
        if (label != null) {
            // Keeps the label drawing over the fill.
            label.setZIndex(fill.getZIndex() + 1);

        }
    }

    public ProgressBarScript(GameScreen game, BarColor color) {
        this.game = game;
        this.color = color;

    }

    @Override
    public void act(float delta) {

    }

    @Override
    public void dispose() {

    }

    public void setCountProgress(int num, int max) {

        // The label shows only the count, not the max.
        label.setText(num + "");
        if (num > max) {

            num = max;
        }

        fill.setWidth(background.getWidth());
        if (max == 0) {
            fill.setPatchWidth(0);
        } else {
            fill.setPatchWidth(num * background.getWidth() / max);
        }
        fill.setVisible(true);

    }

    public void setRatioText(String num, String max, float progress) {
        label.setText(num + "/" + max);
        fill.setWidth(background.getWidth());
        // progress is taken as a fraction of the bar width without clamping: 0.5 on a 240-wide bar
        // gives 120.
        fill.setPatchWidth(progress * background.getWidth());
        fill.setVisible(true);
    }

    public void resetBar() {
        // setLongProgress writes "0/0", which the next lines clear; the fill stays hidden with
        // zero width until a setter restores both.
        setLongProgress(0, 0);
        if (label != null) {

            label.setText("");
        }
        fill.setWidth(0);
        fill.setVisible(false);
    }
}
