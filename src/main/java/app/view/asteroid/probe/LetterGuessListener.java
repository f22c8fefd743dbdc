/*
 * Handles a tap on a group letter: after the blocked, all-cleared and group-cleared checks, it
 * forms the code from the chosen letter plus the remaining spin characters. If that asteroid can
 * be cleared as visited, it stops there; otherwise it highlights the group, shows the letter and
 * selects the asteroid.
 */
package app.view.asteroid.probe;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LetterGuessListener extends ClickListener
{
    final ObservatoryPanel owner;
    final String letter;

    LetterGuessListener(ObservatoryPanel owner, String letter)
    {
        super();
        this.owner = owner;
        this.letter = letter;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
    {
        super.clicked(event, x, y);
        EventBus.getGame().sound.playSound("button_click");

        // Each check below ends the click early when it returns true, so their order decides which
        // one gets to react.
        if(owner.building.checkProbingBlocked())
        {
            return;
        }
        if(owner.building.checkAllAsteroidsCleared())
        {
            return;
        }
        char l = letter.charAt(0);
        if(owner.building.checkGroupCleared(l))
        {
            return;
        }

        // code of the asteroid with the chosen group letter and the current spin characters
        String wordPrefix = new StringBuilder().append(l).toString();
        // Drops only the first spin character; for example, spin characters "A12" and letter "C"
        // give the code "C12".
        String nextWord = new String(owner.getSpinChars()).substring(1);
        String asteroidCode = wordPrefix+nextWord;

        if(owner.building.clearVisitedAsteroid(asteroidCode))
        {
            return;
        }

        owner.highlightGroup(letter);
        owner.spinGroupLabel.setText(letter);
        // The code is read from the panel again after highlighting instead of reusing
        // asteroidCode.
        String code = new String(owner.getSpinChars());
        owner.building.selectAsteroid(code);
    }
}
