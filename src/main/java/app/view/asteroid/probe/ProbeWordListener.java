/*
 * Steps one spin column back on a tap and selects the asteroid matching the resulting code, unless
 * probing is blocked or every asteroid is cleared. It plays no click sound itself, unlike the
 * letter and reveal listeners.
 */
package app.view.asteroid.probe;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ProbeWordListener extends ClickListener {
    final ObservatoryPanel owner;
    final Label label;
    final char[] letters;

    ProbeWordListener(ObservatoryPanel owner, Label label, char[] letters)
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
        // The label and letter set identify which column is stepped; the code is built only after
        // the step so the selection matches the new spin.
        owner.decrementSpin(label, letters);
        String code = new String(owner.getSpinChars());
        owner.building.selectAsteroid(code);
    }
}
