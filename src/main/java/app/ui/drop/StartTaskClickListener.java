package app.ui.drop;

import d.b.b.g.a.c.f_2;

class StartTaskClickListener extends f_2 {
    final FinishTimerButton owner;
    final FinishTimerButton.ProgressListener action;

    StartTaskClickListener(FinishTimerButton finishTimerButton, FinishTimerButton.ProgressListener at) {
        owner = finishTimerButton;
        action = at;
    }

    @Override
    public void clicked(d.b.b.g.a.f_2 event, float x, float y) {
        // Clicks do nothing unless the state is normal; the button then resumes as in progress
        // before the action starts.
        if (owner.state == FinishTimerButton.ButtonState.inprogress || owner.state != FinishTimerButton.ButtonState.normal) return;
        owner.resumeInProgress();
        action.start();
    }
}
