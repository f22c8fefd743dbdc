/*
 * Actor script for a quest progress bar: init finds the "bg" image and "text" label, builds a
 * masked nine-patch fill from the progress bar atlas region, and layers it over the background.
 * setProgress then sizes the fill and shows the remaining time. init must run before setProgress,
 * since the fill, background and label are null until then.
 */
package app.ui.scripts;

import app.ui.drop.MaskedPatchActor;
import app.core.EventBus;
import app.util.TimeFormat;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;
import com.uwsoft.editor.renderer.scripts.IActorScript;

public class QuestProgressBarScript implements IActorScript {
    private CompositeActor actor;
    private Image background;
    private MaskedNinePatch mask;
    private float initialWidth;
    private Label label;
    private float fullWidth;
    private MaskedPatchActor progressFill;
    private float startX;
    private float lastProgress;

    public QuestProgressBarScript() {
    }

    public void setProgress(float progress, int duration) {
        // Calls that repeat the last progress are skipped; lastProgress starts at 0, so a first
        // call with 0 changes nothing.
        if (progress != this.lastProgress) {
            this.progressFill.setWidth(this.background.getWidth());
            // Example: a 200 wide background with progress 30 of duration 120 gives a patch width
            // of 50 and a label showing 90 formatted.
            this.progressFill.setPatchWidth(this.background.getWidth() * progress / (float)duration);
            this.label.setText(TimeFormat.formatDuration((int)((float)duration - progress)));
            this.lastProgress = progress;
        }
    }

    @Override
    public void init(CompositeActor entity) {
        this.actor = entity;
        this.background = (Image)this.actor.getItem("bg");
        this.background.setOrigin(16);
        this.mask = new MaskedNinePatch((TextureAtlas.AtlasRegion) EventBus.getGame().resourceManager.getTextureRegion("ui-quests-progressbar-fill"), 1.0F);
        this.initialWidth = this.background.getWidth();
        this.fullWidth = this.background.getWidth();
        this.startX = this.background.getX();
        this.progressFill = new MaskedPatchActor(this.mask);
        this.progressFill.setPosition(this.background.getX() + 1.0F, this.background.getY() + 2.0F);
        this.progressFill.setWidth(0.0F);
        // Integer.MAX_VALUE moves the fill to the last child slot; the label is then given one
        // index higher, so it draws above the fill.
        this.progressFill.setZIndex(2147483647);
        this.actor.addActor(this.progressFill);
        this.label = (Label)this.actor.getItem("text");
        this.label.setZIndex(this.progressFill.getZIndex() + 1);
    }

    @Override
    public void act(float dt) {
    }

    @Override
    public void dispose() {
    }
}
