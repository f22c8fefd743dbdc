/*
 * Handles a click on the observatory's asteroid selector by turning the owner panel's spin
 * characters into an asteroid code and acting on that asteroid's state from the game's state
 * table. While the building is probing, a click ignores the state and only plays a sound and calls
 * findBuildingIndex. Otherwise an unprobed asteroid starts probing, a probed one starts travel or
 * shows travel info, a visited one is cleared unless a cleared check stops it, and a locked one
 * shows an info dialog.
 */
package app.view.asteroid.probe;

import com.gartevik.demolisher.data.vo.asteroids.AsteroidState;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AsteroidClickListener extends ClickListener {
    final ObservatoryPanel owner;

    AsteroidClickListener(ObservatoryPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
    {
        super.clicked(event, x, y);
        String code = new String(owner.getSpinChars());

        if(owner.building.isProbing())
        {
            EventBus.getGame().sound.playSound("button_click");
            owner.building.findBuildingIndex();
            return;
        }

        AsteroidState state = EventBus.getGame().asteroidStates.getState(code);

        switch (state)
        {
            case UNPROBED:
                EventBus.getGame().sound.playSound("button_click");
                owner.building.startProbing();
                owner.showProbing();
                break;
            case PROBED:
                EventBus.getGame().sound.playSound("button_click");
                // no travel target yet: start travelling to this asteroid
                if(EventBus.getGame().asteroids.getTarget().getId().equals(""))
                {
                    // The panel hides only when startTravel returns true; on false it stays open.
                    if(owner.building.startTravel())
                    {
                        owner.hide();
                    }
                }else
                {
                    owner.showTravelInfo();
                }
                break;
            // Unlike the unprobed and probed cases, no click sound plays here or for locked
            // asteroids.
            case VISITED:
                if(owner.building.checkAllAsteroidsCleared())
                {
                    return;
                }

                // The code's first character is passed as the group letter, matching how
                // LetterGuessListener builds codes.
                if(owner.building.checkGroupCleared(code.charAt(0)))
                {
                    return;
                }

                owner.building.clearVisitedAsteroid(code);
                break;
            case LOCKED:
                EventBus.getGame().dialogManager.infoDialog.show(EventBus.translate("$TEXT_PROBING_FAILED_TEXT"), EventBus.translate("$INFO"));
                break;
            default:
                break;
        }
    }
}
