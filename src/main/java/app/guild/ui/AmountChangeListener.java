/*
 * Forwards each change event from the popup's amount slider to the popup's callback, passing the
 * slider's current value and the cost label; nothing happens while the callback is null.
 */
package app.guild.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class AmountChangeListener extends ChangeListener {
    final ContributionPopup popup;

    AmountChangeListener(ContributionPopup contributionPopup) {
        this.popup = contributionPopup;
    }

    @Override
    public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
        if (this.popup.callback != null) {
            this.popup.callback.onAmountChanged(this.popup.amountChanger.getValue(), this.popup.costLabel);
        }
    }
}
