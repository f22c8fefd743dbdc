/*
 * Quest card that adds a countdown to the end of the day to QuestCard's display. init finds the
 * time label and fills it at once, and act refreshes it about once per second.
 */
package app.ui.scripts;

import app.game.GameScreen;
import app.quests.QuestGoal;
import app.util.DayClock;
import app.util.TimeFormat;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;

/**
 * Quest card showing the time left until the end of the day, refreshed once per second.
 */
public class DailyTimerScript extends QuestCard {

    private com.badlogic.gdx.scenes.scene2d.ui.Label timeLabel;
    private float elapsed;

    public DailyTimerScript(GameScreen game, QuestGoal quests) {
        super(game, quests);
    }


    private void tick() {
        updateTime();
    }

    private void updateTime() {
        // 86400 seconds in a day
        int timeLeft = (86400 - DayClock.secondsOfDay());
        String text = TimeFormat.formatClockDefault(timeLeft);
        this.timeLabel.setText(text);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The check runs before delta is added. Resetting to zero drops whatever time passed
        // beyond the second.
        if (this.elapsed >= 1f) {
            this.elapsed = 0f;
            tick();
        }
        this.elapsed += delta;
    }

    @Override
    public void init(CompositeActor actor) {
        super.init(actor);
        this.timeLabel = (com.badlogic.gdx.scenes.scene2d.ui.Label) actor.getItem("time");
        updateTime();
    }

}
