/*
 * Steps one spin column forward on a tap and selects the asteroid for the resulting code, unless
 * probing is blocked or every asteroid is cleared; it mirrors ProbeWordListener with incrementSpin
 * in place of decrementSpin.
 */
package app.view.asteroid.probe;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class  SolveWordListener extends ClickListener {
    final ObservatoryPanel owner;
    final Label label;
    final char[] letters;

    SolveWordListener(ObservatoryPanel owner, Label label, char[] letters)
    {
        super();
        this.owner = owner;
        this.label = label;
        this.letters = letters;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
    {
        super.clicked(event, x, y);

        if(owner.building.checkProbingBlocked())
        {
            return;
        }
        if(owner.building.checkAllAsteroidsCleared())
        {
            return;
        }
        // The code is built after the step, so selectAsteroid sees the new spin characters.
        owner.incrementSpin(label, letters);
        String code = new String(owner.getSpinChars());
        owner.building.selectAsteroid(code);
    }
}
