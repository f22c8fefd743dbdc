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
    public void clicked(InputEvent inputEvent, float f, float f2) {
        // A click anywhere on the electricity bar root opens the cargo panel.
        super.clicked(inputEvent, f, f2);
        EventBus.getGame().ui.cargoPanel.open();
    }
}
