/*
 * Passes the slider's current value to the popup's callback and then closes the popup. If no
 * callback has been set, the click does nothing and the popup stays open.
 */
package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Listens to clicks on the confirmation button and forwards the selection.
 */
class OkButtonListener extends ClickListener {

    final ContributionPopup owner;

    OkButtonListener(ContributionPopup owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (this.owner.callback != null) {
            this.owner.callback.onAmountChosen(this.owner.amountChanger.getValue());
            this.owner.hide();
        }
    }
}
