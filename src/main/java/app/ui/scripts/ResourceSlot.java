package app.ui.scripts;

import app.util.TimeFormat;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import d.b.b.g.a.b.d_2;
import d.b.b.g.a.b.g_2;

/**
 * Wraps a slot actor with an active marker and time, value and count labels. The active marker
 * starts hidden.
 */
public class ResourceSlot {

    private CompositeActor actor;
    private d_2 activeImage;
    private g_2 timeLabel;
    private g_2 valLabel;
    private g_2 countLabel;

    public ResourceSlot(CompositeActor actor) {
        this.actor = actor;

        activeImage = (d_2) actor.getItem("active");
        timeLabel = (g_2) actor.getItem("time");
        valLabel = (g_2) actor.getItem("val");
        countLabel = (g_2) actor.getItem("count");

        hideActive();
    }

    public void hideActive() {
        activeImage.setVisible(false);
    }

    public CompositeActor getActor() {
        return actor;
    }

    public void showActive() {
        activeImage.setVisible(true);
    }

    public void setValue(int value) {
        valLabel.a("" + value);
    }

    public void setCount(int count) {
        countLabel.a("" + count);
    }

    /**
     * The time comes in seconds and is shown through TimeFormat.formatShortDuration with the flag
     * set to true.
     */
    public void setTime(int seconds) {
        timeLabel.a(TimeFormat.formatShortDuration(seconds, true));
    }

}
