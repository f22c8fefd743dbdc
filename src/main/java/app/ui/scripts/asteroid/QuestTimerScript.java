/*
 * Shows a countdown for one scheduled quest on a timer item. init inserts a masked progress bar
 * behind the timer label. setQuest binds the quest id and a duration to the bar and must follow
 * init. Each frame, act rewrites and re-centers the remaining time, but only while the timers HUD
 * is visible and the scheduler reports the quest as active.
 */
package app.ui.scripts.asteroid;

import app.core.EventBus;
import app.ui.scripts.MaskedProgressBar;
import app.util.TimeFormat;
import app.util.ViewportHelper;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.uwsoft.editor.renderer.scripts.IActorScript;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class QuestTimerScript implements IActorScript {
    private CompositeActor root;
    private Label timerLabel;
    private MaskedProgressBar progressBar;
    private String questId;
    private GlyphLayout layout = new GlyphLayout();

    public void setQuest(String questId) {
        this.questId = questId;
        // The duration is the current asteroid's probing time, not a value read from the quest.
        float duration = EventBus.getGame().player.getCurrentAsteroid().getProbingTime();
        progressBar.setStat(questId,duration);
    }

    @Override
    public void act(float delta) {
        if(EventBus.getGame().hud.timers.visible && EventBus.getGame().player.getScheduler().isActive(questId)) {
            float current = EventBus.getGame().player.getScheduler().getTimeLeft(questId);
            // The cast drops fractional seconds, so 59.9 seconds left is shown as 59.
            timerLabel.setText(TimeFormat.formatDuration((int) current));
            // keep the timer text centered
            layout.setText(timerLabel.getStyle().font, timerLabel.getText());
            // The text width is measured with the label's font so the text stays centered as its
            // length changes.
            timerLabel.setX((root.getWidth() - layout.width) * .5f);
        }
    }

    @Override
    public void init(CompositeActor item) {
        root = item;
        timerLabel = (Label) item.getItem("timerTxt");
        TextureAtlas.AtlasRegion barTex = (TextureAtlas.AtlasRegion) EventBus.getGame().assets.getTextureRegion("ui-quests-progressbar-fill");
        // The bar is 10 scaled units narrower than the item.
        progressBar = new MaskedProgressBar(barTex, item.getWidth() - ViewportHelper.scaleWidth(10f));
        // Inserting the bar before the label puts it earlier in draw order, so the label is drawn
        // on top of it.
        item.addActorBefore(timerLabel, progressBar);
    }

    @Override
    public void dispose() {

    }
}
