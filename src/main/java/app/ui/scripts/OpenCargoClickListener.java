/*
 * Opens the game's cargo panel, reached through EventBus.getGame(), on any click on the
 * electricity meter's root actor.
 */
package app.ui.scripts;

import app.core.EventBus;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OpenCargoClickListener extends ClickListener {
    final ElectricityScript owner;

    OpenCargoClickListener(ElectricityScript electricityScript) {
        this.owner = electricityScript;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        EventBus.getGame().ui.cargoPanel.open();
    }
}
