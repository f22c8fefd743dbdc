/*
 * Starts a timed task when a FinishTimerButton is clicked. Only a button in the normal state
 * reacts, and resumeInProgress runs on the button before start is called on the progress listener.
 */
package app.ui.drop;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StartTaskClickListener extends ClickListener {
    final FinishTimerButton owner;
    final FinishTimerButton.ProgressListener action;

    StartTaskClickListener(FinishTimerButton finishTimerButton, FinishTimerButton.ProgressListener at) {
        owner = finishTimerButton;
        action = at;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        if (owner.state == FinishTimerButton.ButtonState.inprogress || owner.state != FinishTimerButton.ButtonState.normal) return;
        owner.resumeInProgress();
        action.start();
    }
}
