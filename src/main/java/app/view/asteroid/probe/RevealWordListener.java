/*
 * Jumps the spin display to a code from pickRandomCode, highlights that code's group and selects
 * it, after the blocked, all-cleared and group-cleared checks.
 */
package app.view.asteroid.probe;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RevealWordListener extends ClickListener
{
    final ObservatoryPanel owner;

    RevealWordListener(ObservatoryPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
    {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");

        // Read before the checks because the group check uses the current code's first character,
        // not the one about to be picked.
        String word = new String(owner.getSpinChars());
        if(owner.building.checkProbingBlocked())
        {
            return;
        }
        if(owner.building.checkAllAsteroidsCleared())
        {
            return;
        }

        char l = word.charAt(0);
        if(owner.building.checkGroupCleared(l))
        {
            return;
        }

        char[] c = owner.building.pickRandomCode();
        owner.setSpinChars(c);
        // Index 0 of the picked code is its group letter, so the highlight follows the new code
        // rather than the old group.
        owner.highlightGroup(Character.toString(c[0]));
        String code = new String(c);
        owner.building.selectAsteroid(code);
    }
}
