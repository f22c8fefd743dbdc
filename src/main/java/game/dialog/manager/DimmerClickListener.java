package game.dialog.manager;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A tap on the dimmer around a dialog closes that dialog, if it is closable.
 */
class DimmerClickListener extends ClickListener {
    final DialogManager owner;

    DimmerClickListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.onDimmerClicked();
    }
}
