package app.ui.scripts;

import d.b.b.g.a.e_2;
import d.b.b.g.a.f_2;
import d.b.b.g.a.h_2;

/**
 * Shrinks the button to 93% while pressed. Transform is turned on so the scale is drawn, and
 * turned off again once the scale is back to 1.
 */
class ButtonScaleListener extends h_2 {

    final LearnButtonScript script;

    ButtonScaleListener(LearnButtonScript script) {
        this.script = script;
    }

    @Override
    public boolean touchDown(f_2 event, float x, float y, int pointer, int button) {
        ((e_2) script.actor).setTransform(true);
        script.actor.setScale(0.93f);
        return true;
    }

    @Override
    public void touchUp(f_2 event, float x, float y, int pointer, int button) {
        ((e_2) script.actor).setTransform(false);
        script.actor.setScale(1);
        super.touchUp(event, x, y, pointer, button);
    }
}
