/*
 * Ignores its XML element; getModes schedules a DelayedStepTask on the shared libGDX Timer to run
 * half a second later, then starts that timer.
 */
package game.triggers.action;

import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.XmlReader;

public class DelayedStepAction extends TriggerAction {

    public DelayedStepAction(XmlReader.Element data) {
    }

    @Override
    public void getModes() {
        Timer timer = Timer.instance();
        timer.scheduleTask(new DelayedStepTask(this), 0.5f);
        timer.start();
    }
}
