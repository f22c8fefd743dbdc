package game.triggers.action;

import com.badlogic.gdx.utils.Y;
import com.badlogic.gdx.utils.aa;

public class DelayedStepAction extends TriggerAction {

    /**
     * data is ignored because this action has no settings.
     */
    public DelayedStepAction(aa.a_2 data) {
    }

    @Override
    public void perform() {
        Y timer = new Y();
        timer.b(new DelayedStepTask(this), 0.5f);
        timer.c();
    }
}
