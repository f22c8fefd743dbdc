/*
 * Wraps a slot actor whose "active" image and time, value and count labels are looked up by name
 * in the constructor, with the highlight hidden from the start. showActive and hideActive toggle
 * that image. The setters write numbers straight into the labels, and setTime passes the seconds
 * to TimeFormat.formatShortDuration with its flag set to true.
 */
package app.ui.scripts;

import app.util.TimeFormat;
import com.uwsoft.editor.renderer.scene2d.CompositeActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ResourceSlot {

    private CompositeActor actor;
    private Image activeImage;
    private Label timeLabel;
    private Label valLabel;
    private Label countLabel;

    public ResourceSlot(CompositeActor actor) {
        this.actor = actor;

        activeImage = (Image) actor.getItem("active");
        timeLabel = (Label) actor.getItem("time");
        valLabel = (Label) actor.getItem("val");
        countLabel = (Label) actor.getItem("count");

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
        valLabel.setText("" + value);
    }

    public void setCount(int count) {
        countLabel.setText("" + count);
    }

    public void setTime(int seconds) {
        timeLabel.setText(TimeFormat.formatShortDuration(seconds, true));
    }

}
