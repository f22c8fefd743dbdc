/*
 * Drives a countdown progress bar inside a composite actor. init builds a masked nine-patch fill
 * over the "bg" image, adds steps - 1 divider sticks and a point marker, then resets; activate or
 * setLabel starts updates. While active, act reads the player counter named by label each frame
 * and fills the bar by the share of maxValue already used. When the whole-second value changes,
 * act also reformats the time text and moves the marker. deactivate stops updates and resets the
 * visuals.
 */
package app.ui.scripts;

import app.core.EventBus;
import app.game.GameScreen;
import app.ui.drop.MaskedPatchActor;
import app.util.TimeFormat;
import app.util.ViewportHelper;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scene2d.MaskedNinePatch;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ProgressBarScript4 implements IActorScript {
    /**
     * The number of equal sections the bar is split into; it is a divisor for both barWidth and
     * maxValue.
     */
    private final int steps;
    protected CompositeActor actor;
    protected int maxValue;
    protected Image barBackground;
    protected MaskedNinePatch ninePatch;
    protected float barWidth;
    protected float fillValue;
    protected float fillOffset;
    protected float originalWidth;
    protected float originalX;
    protected Label textLabel;
    protected GameScreen game;
    protected float percent;
    protected boolean active;
    protected MaskedPatchActor fillBar;
    protected String label;
    private int lastStep = 0;
    private String stepText = "";
    /**
     * The total shown across the whole bar; each marker step shows totalValue / steps of it. It is
     * set by the constructor or setCurrentValue.
     */
    private int totalValue;
    private final CompositeActor pointItem;
    private final Label countLabel;

    public ProgressBarScript4(String label, int steps, int totalValue) {
        this.totalValue = totalValue;
        this.label = label;
        this.steps = steps;
        this.pointItem = EventBus.getGame().actorLoader.loadActor("progressBarPointItem");
        this.countLabel = (Label) this.pointItem.getItem("count");
    }

    private void updateCount(int energyUsed) {
        float stickGap = barWidth / steps;
        int gap = maxValue / steps;
        // Counts the whole sections passed. For example, maxValue 100 and steps 4 give a gap of
        // 25, and an argument of 60 gives (100 - 60) / 25 = 1. A gap of 0, when maxValue is below
        // steps, is treated as 1.
        int stickNum = (maxValue - energyUsed) / (gap == 0 ? 1 : gap);


        // At zero the marker is neither moved nor shown, so after reset it stays hidden.
        if (stickNum > 0) {
            float posX = stickNum * stickGap - (pointItem.getWidth() / 2f);
            pointItem.setX(posX);
            //calc progress here
            countLabel.setText("" + ((totalValue / steps) * stickNum));
            if (stickNum > 0) {
                this.pointItem.setVisible(true);
            }
        }
    }

    private void addSticks() {
        float stickGap = barWidth / steps;
        for (int i = 0; i < steps - 1; i++) {
            Image stick = new Image(EventBus.getGame().assets.getTextureRegion("ui-stick"));
            stick.getColor().a = 0.4f;
            stick.setY(barBackground.getY() + (barBackground.getHeight() / 2f) - (stick.getHeight() / 2f) - ViewportHelper.scaleHeight(1f));
            // Sticks sit at section borders 1 to steps - 1, leaving both bar ends bare.
            stick.setX(((i + 1) * stickGap) - stick.getWidth() / 2f);
            actor.addActor(stick);
        }
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public void act(float delta) {
        if (active) {
            actor.setVisible(true);
            float currentValue;
            if (this.game.player.getCounters().containsKey(label)) {
                currentValue = this.game.player.getCounters().get(label).getValue();
            } else {
                currentValue = maxValue;
            }
            if (this.maxValue == 0) {
                this.percent = 0f;
            } else {
                // The used share in percent; for example, maxValue 200 and a counter of 50 give
                // (200 - 50) * 100 / 200 = 75, which fills 75% of barWidth past fillOffset.
                this.percent = (((this.maxValue - currentValue) * 100.0F) / this.maxValue);
            }
            this.fillValue = this.fillOffset + (this.barWidth / 100.0F) * this.percent;
            this.fillBar.setPatchWidth(this.fillValue);
            // Adding one makes a remaining 4.3 show as 5 seconds; only a change in this whole
            // value reformats the text and moves the marker.
            int second = (int) currentValue + 1;
            if (second != lastStep) {
                stepText = TimeFormat.formatDuration(second);
                lastStep = second;
                updateCount(second);
                hideBar();
            }
            this.textLabel.setText(stepText);
        }
    }

    public void reset() {
        this.fillBar.setPatchWidth(0.0F);
        this.textLabel.setText("");
        // Restores the background width captured in init, then makes barWidth and the fill width
        // match it again.
        this.barBackground.setWidth(this.originalWidth);
        this.barWidth = this.barBackground.getWidth();
        this.fillOffset = 0.0F;
        this.fillBar.setWidth(this.barWidth);
        this.pointItem.setVisible(false);
    }

    public void activate() {
        this.active = true;
        this.fillOffset = 0.0F;
        this.barWidth = this.barBackground.getWidth();
        this.fillBar.setWidth(this.barWidth);
    }

    private void hideBar() {
    }

    @Override
    public void init(CompositeActor item) {
        this.game = EventBus.getGame();
        this.actor = item;
        this.barBackground = ((Image) this.actor.getItem("bg"));
        this.barBackground.setOrigin(16);
        this.ninePatch = new MaskedNinePatch((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) this.game.assets.getTextureRegion("ui-quests-progressbar-fill"), 1.4f);
        this.barWidth = this.barBackground.getWidth();
        this.fillOffset = 0.0F;
        this.originalWidth = this.barBackground.getWidth();
        this.originalX = this.barBackground.getX();
        this.fillBar = new MaskedPatchActor(this.ninePatch);
        this.fillBar.setPosition(this.barBackground.getX(), this.barBackground.getY());
        this.fillBar.setWidth(this.barWidth);
        this.actor.addActor(this.fillBar);
        this.textLabel = ((Label) this.actor.getItem("text"));
        // The text is raised above the fill bar added just before, so the time stays readable over
        // the fill.
        this.textLabel.setZIndex(this.fillBar.getZIndex() + 1);
        addSticks();
        this.actor.addActor(pointItem);
        pointItem.setY(barBackground.getY() + barBackground.getHeight() / 2f - pointItem.getHeight() / 2);

        reset();
    }

    public void setLabel(String label) {
        this.label = label;
        activate();
    }

    public void deactivate() {
        this.active = false;
        reset();
    }

    @Override
    public void dispose() {
    }

    public void setCurrentValue(int value) {
        totalValue = value;
    }
}
