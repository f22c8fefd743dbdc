package app.guild.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.EventBus;
import app.input.TextInputDialog;

/**
 * Listens to clicks on the button for showing a field to enter an amount other than suggested.
 */
class RequestAmountListener extends ClickListener {

    final ContributionPopup owner;

    RequestAmountListener(ContributionPopup owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Off desktop, switches the text input to numeric entry and routes it to the popup's
        // shared selection listener; on desktop nothing further happens.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            EventBus.getGame().textInput.setInputType(TextInputDialog.InputType.NUMERIC);
            EventBus.getGame().textInput.setListener(this.owner.selectionListener);
        }
    }
}
